/*
 * Provides an Arabic-side lookup screen over the local terms database. onCreate opens the database
 * helper, loads every Arabic word into an autocomplete list and sets a selection listener. Picking
 * a suggestion runs an exact LIKE query, while the search button handler Resultat runs a prefix
 * query. Both paths fill the shared TermeAdapteurAr from the termes table, hand it to the
 * ListView, hide the keyboard and reveal the floating button. The toolbar menu opens the Tamazight
 * or French screen and treats the Arabic item as already active.
 */
package elrenex.ma.lexam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import java.util.ArrayList;

public class arabe extends AppCompatActivity {
    public AutoCompleteTextView autoComplete;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static String KEY_FIRST_RUN = "";
    ArrayList<String> lis;
    ArrayAdapter<String> adapter;
    ListView liste;
    /**
     * Shared by the selection listener and Resultat; each search clears it before refilling, so
     * results from one search never pile onto another.
     */
    TermeAdapteurAr termeAdapteur;
    /**
     * Created once in onCreate; each query opens its own SQLiteDatabase from it and closes that
     * database when the rows have been read.
     */
    private AssetDatabaseOpenHelper db;

    //variables fab
    FloatingActionButton fab ;



    ConnectionDetector cd;

    Boolean isInternetPresent = false;

    //variables clavier special
    CustomKeyboardAuto mCustomKeyboard;






    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_arabe);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.appicon);
        getSupportActionBar().setTitle("     \u0645\u0641\u0631\u062f\u0627\u062a  \u0627\u0644\u0623\u0645\u0627\u0632\u064a\u063a\u064a\u0629        ");

        // Rectangle with a 4-pixel semi-transparent blue-grey stroke and a transparent fill, used
        // as the autocomplete field's border.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(4, Color.argb(200, 128, 170, 216));
        drawable.setColor(Color.TRANSPARENT);


        db = new AssetDatabaseOpenHelper(this.getApplicationContext());
        // Opened and closed once up front, so whatever the helper does on open happens before the
        // word list below is read.
        db.openDatabase().close();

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
        liste = (ListView) findViewById(R.id.listdataar);
        termeAdapteur = new TermeAdapteurAr(this, R.layout.modele_terme_ar);

        autoComplete = (AutoCompleteTextView) findViewById(R.id.txtmotar);
        adapter = new ArrayAdapter<String>(this, R.layout.mylist  );
        adapter.clear();

        //Alimentation autocompletion
        lis = db.getAllMotArabe(db.openDatabase());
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
                // letters in SQLite) and only rows whose motarabe equals the chosen suggestion are
                // listed.
                cursor=dbreq.rawQuery("select *  from termes where motarabe like ?", new String[]{autoComplete.getText().toString()});
                ArrayList<Terme> listmot=new ArrayList<Terme>();
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and the list is shown empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns are read by position in the order 1, 3, 2, 4, not table order, so
                    // reordering the table's columns or the Terme constructor's parameters changes
                    // which value lands in which field.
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
                // The floating button stays hidden until a search has produced a result list; the
                // blank-input branch of Resultat hides it again.
                fab.setVisibility(View.VISIBLE);

            }
        });

    }





//action click
    public void Resultat(View v) {
        // Bound from the layout as a click handler and reacts only to the btSearch view; blank or
        // whitespace-only input clears the results and shows a toast instead of querying.
        if (v.getId() == R.id.btSearch) {
            AutoCompleteTextView autoComplete = (AutoCompleteTextView) findViewById(R.id.txtmotar);
            if (!autoComplete.getText().toString().trim().equals("")) {
            SQLiteDatabase dbreq=db.openDatabase();
            termeAdapteur.clear();
            Cursor cursor;
            // Appending % makes this a prefix search: typing "ab" matches "ab" and "abc" alike,
            // and a % or _ typed by the user also acts as a wildcard.
            cursor=dbreq.rawQuery("select *  from termes where motarabe like ?", new String[]{autoComplete.getText().toString() + "%"});
            ArrayList<Terme> listmot=new ArrayList<Terme>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listmot.add(new Terme(cursor.getString(1),cursor.getString(3),cursor.getString(2),cursor.getString(4)));
                cursor.moveToNext();
            }
            cursor.close();
            for(int i=0;i<listmot.size();i++){termeAdapteur.add(listmot.get(i));}
            liste.setAdapter(termeAdapteur);
            dbreq.close();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
                fab.setVisibility(View.VISIBLE);
            }
        else{
                // The ListView still holds this same adapter, so clearing it empties the results
                // already on screen.
                termeAdapteur.clear();
                fab.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "kcm taguri",Toast.LENGTH_LONG).show();
            }
    }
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
            // Each menu choice starts a new activity on top of this one without finishing it, so
            // Back returns here.
            intent=new Intent(this,activite_tamazight.class);
            startActivity(intent);
            return true;
            }
        if (id == R.id.action_fr) {
            intent=new Intent(this,home.class);
            startActivity(intent);
            return true;
        }
        // Arabic is this screen, so the item is consumed without starting anything.
        if (id == R.id.action_ar) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
