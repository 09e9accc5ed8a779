package b.f;

import androidx.collection.ArrayMap;

/** Stand-in for the shrunk support map: hands on to androidx.collection.ArrayMap. */
public class a_2<K, V> extends ArrayMap<K, V> {
}
