/*
 * Runs the French-side lookup screen and, when the activity's preferences lack the first-run key,
 * merges word updates from a bundled JSON asset into the local terms database. onCreate prepares
 * the database, checks that key to decide whether to start Executejson, then fills the
 * autocomplete list with French words and sets the selection listener; Resultat handles the search
 * button. Executejson reads data.json through parseJSONData on a background thread, applies each
 * entry newer than the database's stored update date through insertOrUpdate, then reloads the
 * suggestions on the UI thread. Searches query the termes table by motfrancais and fill the shared
 * TermeAdapteur.
 */
package elrenex.ma.lexam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class home extends AppCompatActivity {

    public AutoCompleteTextView autoComplete;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Only whether the preference key exists is checked; the string stored under it is never read
     * back.
     */
    private static String KEY_FIRST_RUN = "";
    ArrayList<String> lis;
    ArrayAdapter<String> adapter;
    ListView liste;
    TermeAdapteur termeAdapteur;
    private AssetDatabaseOpenHelper db;
    FloatingActionButton fab ;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.appicon);
        getSupportActionBar().setTitle("  Lexique Amazighe");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(4, Color.argb(200, 128, 170, 216));
        drawable.setColor(Color.TRANSPARENT);



        //copie depuis les assets
        db = new AssetDatabaseOpenHelper(this.getApplicationContext());
        // Opened and closed once up front, so whatever the helper does on open happens before the
        // import or the word list reads the database.
        db.openDatabase().close();



        //au premier lancement
        sharedPreferences = this.getPreferences(MODE_PRIVATE);


        // The key is written unconditionally just below, so this branch runs only when it was
        // never stored; later launches find it and skip the import. The task starts before the
        // autocomplete list is built, and its onPostExecute refills that list once the import
        // ends.
        if (!sharedPreferences.contains("KEY_FIRST_RUN")) {
            KEY_FIRST_RUN = "something";
            Log.d("First", "First run!");
            new Executejson().execute();
        } else {
            Log.d("First", "NO First run!");
        }
        editor = sharedPreferences.edit();
        editor.putString("KEY_FIRST_RUN", KEY_FIRST_RUN);
        // commit writes synchronously and runs whether or not the import later reports an error,
        // so the import is not started again on the next launch.
        editor.commit();



//fab
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "action a faire ici", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


//INIT
        cd = new ConnectionDetector(getApplicationContext());
        liste = (ListView) findViewById(R.id.listdata);
        termeAdapteur = new TermeAdapteur(this, R.layout.modele_terme_fr);
        autoComplete = (AutoCompleteTextView) findViewById(R.id.txtmotfr);
        adapter = new ArrayAdapter<String>(this, R.layout.mylist  );
        adapter.clear();


        //Alimentation autocompletion
        lis = db.getAllMotFrancais(db.openDatabase());
        for(int i=0;i<lis.size();i++){
            adapter.add(lis.get(i));
        }
        autoComplete.setAdapter(adapter);
        autoComplete.setBackgroundDrawable(drawable);




        //listener du click
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                SQLiteDatabase dbreq=db.openDatabase();
                termeAdapteur.clear();
                Cursor cursor;
                // No wildcard is added, so LIKE acts as an exact match (case-insensitive for ASCII
                // letters in SQLite) against the chosen suggestion.
                cursor=dbreq.rawQuery("select *  from termes where motfrancais like ?", new String[]{autoComplete.getText().toString()});
                ArrayList<Terme> listmot=new ArrayList<Terme>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns are read by position in the order 1, 3, 2, 4, so reordering the
                    // table's columns or the Terme constructor's parameters changes which value
                    // lands in which field.
                    listmot.add(new Terme(cursor.getString(1),cursor.getString(3),cursor.getString(2),cursor.getString(4)));
                    cursor.moveToNext();
                }
                cursor.close();

                for(int i=0;i<listmot.size();i++){termeAdapteur.add(listmot.get(i));}
                liste.setAdapter(termeAdapteur);
                Log.d("MyApp", "cnt: " + cursor.getCount());
                dbreq.close();

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
                // The floating button appears only once a search has filled the list; the
                // blank-input branch of Resultat hides it again.
                fab.setVisibility(View.VISIBLE);

            }
        });

    }


    //barre buttons
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent ;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_am) {
            intent=new Intent(this,activite_tamazight.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_fr) {
            // French is this screen, so the item is consumed without starting anything.
            return true;
        }
        if (id == R.id.action_ar) {
            // Each menu choice starts a new activity on top of this one without finishing it, so
            // Back returns here.
            intent=new Intent(this,arabe.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }





    //actions clicks ecouteurs
    public void Resultat(View v) {
        // Bound from the layout as a click handler and reacts only to btSearch; blank or
        // whitespace-only input clears the results and shows a toast instead of querying.
        if (v.getId() == R.id.btSearch) {

            AutoCompleteTextView autoComplete = (AutoCompleteTextView) findViewById(R.id.txtmotfr);
            if (!autoComplete.getText().toString().trim().equals("")) {
                SQLiteDatabase dbreq=db.openDatabase();
                termeAdapteur.clear();
                Cursor cursor;
                // Appending % makes this a prefix search: typing "ma" matches "ma" and "maison"
                // alike, and a % or _ typed by the user also acts as a wildcard.
                cursor=dbreq.rawQuery("select *  from termes where motfrancais like ?", new String[]{autoComplete.getText().toString() + "%"});
                ArrayList<Terme> listmot=new ArrayList<Terme>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    listmot.add(new Terme(cursor.getString(1),cursor.getString(3),cursor.getString(2),cursor.getString(4)));
                    cursor.moveToNext();
                }
                cursor.close();
                for(int i=0;i<listmot.size();i++){termeAdapteur.add(listmot.get(i));}
                liste.setAdapter(termeAdapteur);
                Log.d("MyApp", "cnt: " + cursor.getCount());
                dbreq.close();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
                fab.setVisibility(View.VISIBLE);
            }
            else{  termeAdapteur.clear();

                fab.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Veuillez taper un mot à chercher",Toast.LENGTH_LONG).show();
            }




        }

    }





    /**
     * Reads the whole data.json asset into one byte array sized from available(), decodes it as
     * UTF-8 and parses it as a single JSON object. On an I/O or JSON parse error it prints the
     * stack trace and returns null instead of throwing.
     */
    public JSONObject parseJSONData() {
        String jsonString = null;
        JSONObject jsonObject = null;
        try {
            //open the inputStream to the file
            InputStream inputStream = getApplicationContext().getAssets().open("data.json");

            int sizeOfJSONFile = inputStream.available();

            //array that will store all the data
            byte[] bytes = new byte[sizeOfJSONFile];

            //reading data into the array from the file
            inputStream.read(bytes);

            //close the input stream
            inputStream.close();

            jsonString = new String(bytes, "UTF-8");
            jsonObject = new JSONObject(jsonString);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * Runs the import behind a modal progress dialog: onPreExecute shows it on the UI thread,
     * doInBackground applies updates off the UI thread, and onPostExecute dismisses it and
     * refreshes the suggestions. echec records whether a JSON error stopped the loop.
     */
    private class Executejson extends AsyncTask<Void, Void, Void> {
        ProgressDialog proDialog;
        boolean echec;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            proDialog = new ProgressDialog(home.this);
            proDialog.setMessage("Patienter SVP ...");
            // Not cancelable, so the dialog cannot be dismissed to use the screen while the import
            // runs.
            proDialog.setCancelable(false);
            proDialog.show();

        }


        @Override
        protected Void doInBackground(Void... arg0) {

//JSONfile in assets
            try {
                JSONObject jObj=parseJSONData();
                // The root object must hold the entries as an array under key "A"; each entry
                // needs datemise, action, motamazighe, motfrancais, motarabe, translatin and
                // idterme, and a missing key throws JSONException and ends the loop.
                JSONArray m_jArry = jObj.getJSONArray("A");
                // Read once before the loop, so every entry is compared with the database's update
                // date as it stood when the import began.
                String datebase=db.getDateMiseajour();
                for (int i = 0; i< m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    String datemise=jo_inside.getString("datemise");
                    // Both strings go through the Date(String) parser; an entry is applied only
                    // when its date is strictly later than the database's, so an entry with the
                    // same date is skipped.
                    if((new Date(datebase)).before(new Date(datemise))){
                        String action = jo_inside.getString("action");
                        String nomamazighe = jo_inside.getString("motamazighe");
                        String nomfr = jo_inside.getString("motfrancais");
                        String nomar = jo_inside.getString("motarabe");
                        String translatin = jo_inside.getString("translatin");
                        Integer id=Integer.parseInt(jo_inside.getString("idterme"));

                        // The action string is passed through as read; the helper decides what it
                        // means for the row with this id.
                        db.insertOrUpdate(action, nomamazighe, nomfr, nomar, translatin, id);
                        Log.d("INFO TIF", "json data name fr :" + nomfr);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error stops processing at the failing entry; entries applied before it
                // stay in the database.
                echec = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void requestresult) {
            super.onPostExecute(requestresult);
            if (proDialog.isShowing())
                proDialog.dismiss();
            // Rebuilds the suggestions from the database so words added or changed by the import
            // appear in the dropdown.
            adapter.clear();
            lis = db.getAllMotFrancais(db.openDatabase());
            for(int i=0;i<lis.size();i++){
                adapter.add(lis.get(i));
            }
            autoComplete.setAdapter(adapter);
            // The success message shows whenever every entry was read, even when none was newer
            // than the database; an entry or array that cannot be read shows the failure instead.
            Toast.makeText(getApplicationContext(), echec ? "Échec de l'actualisation de la base" : "Base données actualisée avec succes",Toast.LENGTH_LONG).show();

        }
    }


}
