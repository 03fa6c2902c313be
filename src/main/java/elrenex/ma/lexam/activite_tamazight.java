/*
 * Screen for looking up lexicon entries by the start of an Amazigh word, typed on the custom
 * keyboard. onCreate sets up the toolbar, puts the Amazigh font on the input field and attaches a
 * CustomKeyboardAuto with the hexkbd layout to it. It also opens and closes the database once so
 * that the asset copy happens before any search. Resultat runs a prefix query on motamazighe,
 * refills termeAdapteur with the matching rows, hides both keyboards and shows the floating
 * button. A blank input instead empties the list, hides the button and shows a toast. The options
 * menu opens the home or arabe screen, and Back closes the custom keyboard first.
 */
package elrenex.ma.lexam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class activite_tamazight extends AppCompatActivity {
    private  static  String KEY_FIRST_RUN ="";
    Boolean isInternetPresent = false ;
    ConnectionDetector cd ;
    CustomKeyboardAuto mCustomKeyboard;
    EditText txtzgh;
    private AssetDatabaseOpenHelper db;
    ArrayAdapter<String> adapter;
    ListView liste;
    ArrayList<String> lis;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    FloatingActionButton fab;



     TermeAdapteurAm termeAdapteur;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activite_tamazight);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.appicon);
        getSupportActionBar().setTitle("  Lexique Amazighe"); // insert text in  the Action bar
        Typeface fontTIF = Typeface.createFromAsset(getAssets(), "fonts/T_I_UNICODE.ttf");
        // The id txtfrancais holds the Amazigh input here. registerAutoCompleteTextView casts the
        // same id to AutoCompleteTextView, so the layout's view must be one.
        txtzgh = (EditText) findViewById(R.id.txtfrancais);
        txtzgh.setTypeface(fontTIF);
        mCustomKeyboard = new CustomKeyboardAuto( this, R.id.keyboardview, R.xml.hexkbd );
        mCustomKeyboard.registerAutoCompleteTextView(R.id.txtfrancais);
        GradientDrawable gd = new GradientDrawable();
        gd. setShape (GradientDrawable.RECTANGLE);
        gd.setStroke(4, Color.argb(200, 128, 170, 216));
        gd.setColor(Color.TRANSPARENT);
        db = new AssetDatabaseOpenHelper(getApplicationContext());
        // Opening once forces the copy from assets at startup; the handle is not needed
        // afterwards.
        db.openDatabase().close();
         fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();



            }
        });

        liste = (ListView)findViewById(R.id.listdataamz);
        // The adapter is created here but attached to the list only on the first search.
        termeAdapteur= new TermeAdapteurAm(this,R.layout.modele_terme_zgh);

                 }






    @Override
    public void onBackPressed() {
        // Back hides the custom keyboard when it shows; otherwise it leaves the screen.
        if (mCustomKeyboard.isCustomKeyboardVisible() ) mCustomKeyboard.hideCustomKeyboard(); else super.onBackPressed();
    }


    /**
     * Acts only when v is the search button, so one handler can serve several views.
     */
    public void Resultat (View v)  {

        if (v.getId() == R.id.btSearch) {
            txtzgh=(EditText) findViewById(R.id.txtfrancais);
            // The blank check trims the text, but the query uses it untrimmed, so "ab " matches
            // only words starting with "ab ".
            if (!txtzgh.getText().toString().trim().equals(""))
              {
                  SQLiteDatabase dbreq = db.openDatabase();
                  termeAdapteur.clear();
                  // Example: input "ab" binds "ab%", which matches "ab" and "abc". A '%' or '_'
                  // typed by the user also acts as a wildcard.
                  Cursor cursor = dbreq.rawQuery("select *  from termes where motamazighe like ?", new String[] { txtzgh.getText().toString() + "%" });
                  ArrayList<Terme> listmot = new ArrayList<>();
                   // On an empty result, moveToFirst leaves the cursor after the last row, so the
                   // loop body never runs.
                   cursor.moveToFirst();
                   while (!cursor.isAfterLast()) {
                       // Same column mapping as getAllTerme: 1 Arabic, 3 Amazigh, 2 French, 4
                       // detail.
                       listmot.add(new Terme(cursor.getString(1), cursor.getString(3), cursor.getString(2), cursor.getString(4)));
                       cursor.moveToNext();                                                                                        }
                   cursor.close();
                   for (int i = 0; i < listmot.size(); i++) {
                       termeAdapteur.add(listmot.get(i));
                        }
                  // Setting the adapter again on each search also resets the list's scroll
                  // position.
                  liste.setAdapter(termeAdapteur);
                  dbreq.close();

                  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                  // Dismisses the system keyboard too, in case it was shown.
                  imm.hideSoftInputFromWindow(txtzgh.getWindowToken(),0);
                  mCustomKeyboard.hideCustomKeyboard();
                  fab.setVisibility(View.VISIBLE);
                    } else { termeAdapteur.clear();
                    fab.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),"kcm taguri", Toast.LENGTH_LONG).show();}

                       }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean isMenuSelect = true;

        // The Amazigh item does nothing, since this is that screen, but it still returns true and
        // so consumes the tap.
        if (id == R.id.action_am) {}
        else if (id == R.id.action_fr)
         { Intent intent = new Intent(this, home.class);
            startActivity(intent);
        }
        else if (id == R.id.action_ar)
        {  Intent intent = new Intent(this, arabe.class);
            startActivity(intent);

        }
        else
            isMenuSelect = super.onOptionsItemSelected(item);

        return isMenuSelect;
    }



}
