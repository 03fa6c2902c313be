/*
 * Shows a splash screen, then after three seconds starts the home activity and finishes itself, so
 * Back from home does not return here. onCreate gives the toolbar an empty title and applies two
 * asset fonts to the title texts before it schedules the switch.
 */
package elrenex.ma.lexam;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class Splach extends AppCompatActivity {


    /**
     * Delay in milliseconds before the home screen opens.
     */
    private static final int SPLASH_DUREE = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splach);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

                   getSupportActionBar().setTitle(""); // clear the Action bar title
        Typeface fontTIFGRAS = Typeface.createFromAsset(getAssets(), "fonts/TeddusSTUNICODE.ttf");
        TextView titream = (TextView) findViewById(R.id.texttif);
        titream.setTypeface(fontTIFGRAS);

        Typeface fontAR = Typeface.createFromAsset(getAssets(), "fonts/TRADBDO.TTF");
        TextView titrear = (TextView) findViewById(R.id.textar);
        titrear.setTypeface(fontAR);

        afficherAccueil();



                 }

    private void afficherAccueil() {
        // new Handler() binds to the calling thread's looper, which here is the main thread, so
        // run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splach.this, home.class));
                // overridePendingTransition must come right after startActivity to apply to that
                // switch.
                overridePendingTransition(R.anim.fermer_bas_haut,R.anim.ouvrir_bas_haut);
                finish();

                                    }
                                  }, SPLASH_DUREE);
                            }
                                         }
