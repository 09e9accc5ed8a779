package c.c.a.b.b.k;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stand-in for Play services' listener completing a task from a pending result. */
public class z implements BasePendingResult.StatusListener {
   public final c.c.a.b.g.d_2 source;
   public final a0 converter;
   public final p.b_2 statusConverter;

   public z(BasePendingResult result, c.c.a.b.g.d_2 source, a0 converter, p.b_2 statusConverter) {
      this.source = source;
      this.converter = converter;
      this.statusConverter = statusConverter;
   }

   @Override
   public void onComplete(Status status) {
      // Only 0 succeeds; Play services treats codes at or below 0 as success.
      if (status.c_4 == 0)
         source.setResult(converter.response);
      else
         source.setException(statusConverter.toException(status));
   }
}
