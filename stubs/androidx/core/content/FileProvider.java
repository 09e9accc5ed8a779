package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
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
         ProviderInfo info = context.getPackageManager()
               .resolveContentProvider(authority, PackageManager.GET_META_DATA);
         if (info == null)
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
         try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(),
               "android.support.FILE_PROVIDER_PATHS")) {
            for (int type; (type = in.next()) != XmlPullParser.END_DOCUMENT; )
               if (type == XmlPullParser.START_TAG && "files-path".equals(in.getName()))
                  roots.put(in.getAttributeValue(null, "name"),
                        new File(context.getFilesDir(), in.getAttributeValue(null, "path")).getCanonicalFile());
         } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
         }
      }

      public Uri b(File file) {
         try {
            String path = file.getCanonicalPath();
            for (Map.Entry<String, File> root : roots.entrySet()) {
               String rootPath = root.getValue().getPath();
               if (path.startsWith(rootPath + "/"))
                  return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root.getKey()) + '/' + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                        .build();
            }
         } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
         }
         throw new IllegalArgumentException("Failed to find configured root that contains " + file);
      }

      public File file(Uri uri) {
         String path = uri.getEncodedPath().substring(1);
         int slash = path.indexOf('/');
         File root = slash < 0 ? null : roots.get(Uri.decode(path.substring(0, slash)));
         if (root == null)
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
         File file = new File(root, Uri.decode(path.substring(slash + 1)));
         try {
            if (!file.getCanonicalPath().startsWith(root.getPath() + "/"))
               throw new SecurityException("Resolved path jumped beyond configured root");
            return file;
         } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
         }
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
      if (!"r".equals(mode))
         throw new SecurityException("Read-only provider");
      return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
   }

   @Override
   public String getType(Uri uri) {
      String type = URLConnection.guessContentTypeFromName(file(uri).getName());
      return type != null ? type : "application/octet-stream";
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      File file = file(uri);
      MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
      cursor.addRow(new Object[] {file.getName(), file.length()});
      return cursor;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      throw new UnsupportedOperationException("No external inserts");
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] args) {
      throw new UnsupportedOperationException("No external updates");
   }

   @Override
   public int delete(Uri uri, String selection, String[] args) {
      throw new UnsupportedOperationException("No external deletes");
   }
}
