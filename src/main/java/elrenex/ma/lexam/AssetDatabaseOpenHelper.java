/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases directory on first
 * use, opens it read-write, and reads and changes the "termes" table through such handles.
 * openDatabase is the entry point. It copies only when the target file is missing, so later runs
 * keep the copied file and any edits made to it. The three getAllMot methods read one column
 * through a handle the caller passes, and they close that handle before returning. insertOrUpdate
 * and getAllTerme open and close their own handle, while compareToDay and getDateMiseajour never
 * touch the database.
 */
package elrenex.ma.lexam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AssetDatabaseOpenHelper {

    /**
     * The same name is used for the asset that copyDatabase reads and for the target file, so the
     * two must match.
     */
    private static final String DB_NAME = "elrenex.db";
    private Context context;

    public AssetDatabaseOpenHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new read-write handle, and the caller must close it. If a file with this
     * name already exists, even as an empty database, no copy is made.
     */
    public SQLiteDatabase openDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);

        if (!dbFile.exists()) {
            try {
                // Create the databases directory, then overwrite the file with the bundled asset
                SQLiteDatabase checkDB = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
                if (checkDB != null)
                    checkDB.close();
                copyDatabase(dbFile);
                 } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
                                 }
        }

        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
             }public static int compareToDay(Date leftDate,Date rightDate) {

                    int ret = 0;
        // Returns 0 when either date is null or both fall on the same calendar day in the default
        // time zone; any other sign comes from comparing the formatted "yyyy/MM/dd" text, which
        // sorts in calendar order.
        if (leftDate != null && rightDate != null ) {

                            // The pattern drops the time of day, so two instants on the same day
                            // format to equal strings and give 0.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

                            String leftDateStr = simpleDateFormat.format(leftDate);

                            String rightDateStr = simpleDateFormat.format(rightDate);

                            // Example: "2017/06/06" against "2017/06/07" first differs at the last
                            // character, so the result is '6' minus '7', which is -1. Only the
                            // sign of the result carries meaning.
                            ret = leftDateStr.compareTo(rightDateStr);
                         }

             return ret;
    }
    /**
     * Returns a fixed "dd/MM/yyyy" string.
     */
    public String getDateMiseajour(){
        return "06/06/2017"; //update date
    }
    /**
     * Writes the asset over dbFile byte for byte in 1024-byte chunks and truncates whatever was
     * there. The parent directory must already exist, which openDatabase ensures by creating a
     * database first.
     */
    private void copyDatabase(File dbFile) throws IOException {
        InputStream is = context.getAssets().open(DB_NAME);
        OutputStream os = new FileOutputStream(dbFile);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, and that ends the loop.
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
                                         }

        os.flush();
        os.close();
        is.close();
                         }

    /**
     * Collects motfrancais from each row in cursor order. An empty table gives an empty list,
     * because moveToFirst then returns false. The passed handle is closed here, so the caller
     * cannot use it again.
     */
    public ArrayList<String> getAllMotFrancais(SQLiteDatabase db) {
        Log.d("INFO TIF","get les termess");
        ArrayList<String> motsfrancais = new ArrayList<>();

        String selectQuery = "SELECT motfrancais FROM termes";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                motsfrancais.add(cursor.getString(0));
            } while (cursor.moveToNext());
                                  }
        cursor.close();
        db.close();
        return motsfrancais;
    }
 /**
  * Same pattern as getAllMotFrancais, for the motamazighe column, and it also closes the passed
  * handle.
  */
 public ArrayList<String> getAllMotAmazighe(SQLiteDatabase db) {
     Log.d("INFO TIF","get les termess");
     ArrayList<String> motsamazighes = new ArrayList<>();

     String selectQuery = "SELECT motamazighe FROM termes";

     Cursor cursor = db.rawQuery(selectQuery, null);
     if (cursor.moveToFirst()) {
         do {
             motsamazighes.add(cursor.getString(0));
         } while (cursor.moveToNext());
                               }
     cursor.close();
     db.close();
     return motsamazighes;
       }

    /**
     * Same pattern, for the motarabe column, and the passed handle is closed before the list is
     * returned.
     */
    public ArrayList<String> getAllMotArabe(SQLiteDatabase db) {
        Log.d("INFO TIF","get les termess");
        ArrayList<String> motsarabes = new ArrayList<>();

        String selectQuery = "SELECT motarabe FROM termes";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                motsarabes.add(cursor.getString(0));
            } while (cursor.moveToNext());
                                  }
        cursor.close();
        db.close();
        return motsarabes;
                           }

     /**
      * An action of "A" inserts a new row, "U" updates the row whose idterme equals id, and any
      * other value deletes that row. For example, action "D" with id 12 deletes idterme 12. id is
      * read only for update and delete, where a null id fails when it is unboxed. The same
      * translation text is written to both Translatin and Transarabe.
      */
     public  void insertOrUpdate( String action , String nomamzighe,String nomfrancais , String nomarab , String translation,Integer id ) {


      SQLiteDatabase base = openDatabase() ;

        ContentValues values = new ContentValues();
        values.put("motarabe", nomarab);
        values.put("motfrancais", nomfrancais);
        values.put("motamazighe", nomamzighe);
         values.put("Translatin", translation);
        values.put("Transarabe", translation);

       if (action.equals("A")) {
           base.insert("termes", null, values);
           Log.d("INFO TIF","Insert data in base :" +nomamzighe);
       }
        else if (action.equals("U")) {

            // Here the id is passed as a bound argument, while delete builds it into the clause
            // text. For an integer id, both match the same row.
            base.update("termes", values, "idterme=?", new String[] { Integer.toString(id) });
            Log.d("INFO TIF","updating  data in base :" +nomamzighe);
        }
       else {

            base.delete("termes", "idterme=" + id, null);
            Log.d("INFO TIF","deleteing  data in base :" +nomamzighe);
        }
        base.close();

    }


        /**
         * Reads every row of termes into Terme objects, in cursor order, on a handle it opens and
         * closes itself.
         */
        public ArrayList<Terme> getAllTerme(String motFrancais) {
            SQLiteDatabase base = openDatabase() ;

            Log.d("INFO TIF","get les termess");
                ArrayList<Terme> termes = new ArrayList<>();

                String selectQuery = "SELECT * FROM termes" ;
                Log.d("INFO TIF","req :" + selectQuery) ;
                Cursor cursor = base.rawQuery(selectQuery, null);
                if (cursor.moveToFirst()) {
                    // Column 1 goes to motArabe, 3 to motAmazighe, 2 to motFrancais and 4 to
                    // detail, following the constructor's parameter order. This relies on the
                    // column order of the bundled table.
                    do {  Terme t = new Terme(cursor.getString(1),  cursor.getString(3), cursor.getString(2) , cursor.getString(4) );
                        Log.d("INFO TIF","resultat req :" + cursor.getString(1)) ;

                        termes.add(t);
                     } while (cursor.moveToNext());
                                      }
                cursor.close();
                base.close();
                return termes;
                                 }



}
