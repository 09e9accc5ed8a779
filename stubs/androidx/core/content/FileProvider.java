package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for AndroidX's FileProvider: content Uris for the files under the files-path roots of
 * its android.support.FILE_PROVIDER_PATHS meta-data, and the provider that serves them read-only.
 */
public class FileProvider extends ContentProvider {

   /** The roots of one authority: b(File) gives a file's content Uri, file(Uri) the reverse. */
   public static class Paths {
      private final String authority;
      private final Map<String, File> roots = new HashMap<>();

      Paths(Context context, String authority) {
         this.authority = authority;
         PackageManager manager = context.getPackageManager();
         try (XmlResourceParser in = manager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
               .loadXmlMetaData(manager, "android.support.FILE_PROVIDER_PATHS")) {
            // Only files-path elements become roots here, while AndroidX FileProvider also maps
            // cache-path, external-path and its other root tags.
            for (int type; (type = in.next()) != XmlPullParser.END_DOCUMENT; )
               if (type == XmlPullParser.START_TAG && "files-path".equals(in.getName()))
                  roots.put(in.getAttributeValue(null, "name"),
                        new File(context.getFilesDir(), in.getAttributeValue(null, "path")));
         } catch (Exception e) {
            throw new IllegalArgumentException(e);
         }
      }

      public Uri b(File file) {
         String path = file.getAbsolutePath();
         for (Map.Entry<String, File> root : roots.entrySet())
            if (path.startsWith(root.getValue() + "/"))
               return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey())
                     .appendEncodedPath(Uri.encode(path.substring(root.getValue().getPath().length() + 1), "/"))
                     .build();
         throw new IllegalArgumentException("Failed to find configured root that contains " + file);
      }

      File file(Uri uri) {
         String name = uri.getPathSegments().get(0);
         return new File(roots.get(name), uri.getPath().substring(name.length() + 2));
      }
   }

   public static Paths a(Context context, String authority) {
      return new Paths(context, authority);
   }

   private File file(Uri uri) {
      return a(getContext(), uri.getAuthority()).file(uri);
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
      // The file always opens read-only, whatever the mode asks for, while FileProvider honours
      // the requested mode.
      return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
   }

   @Override
   public String getType(Uri uri) {
      return URLConnection.guessContentTypeFromName(uri.getPath());
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // This stub returns null, while FileProvider answers with a cursor of display-name and size
      // columns.
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      // FileProvider throws UnsupportedOperationException for insert and update, while this stub
      // returns null and 0.
      return null;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
   }

   @Override
   public int delete(Uri uri, String selection, String[] args) {
      return 0;
   }
}
