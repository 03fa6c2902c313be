/*
 * Renders Terme items into rows inflated from modele_terme_zgh, and reuses a row passed in for
 * recycling. Like TermeAdapteur, it fills the Amazigh, French, Arabic and detail views. It also
 * sets the Amazigh font on a fifth view, textviewamaz, and the Arabic word gets two leading
 * spaces. activite_tamazight fills this adapter from a prefix search and attaches it to its list.
 */
package elrenex.ma.lexam;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TermeAdapteurAm extends ArrayAdapter<Terme> {

    /**
     * Holds only the item of the latest getView call.
     */
    Terme t;
    public TermeAdapteurAm(Context context, int resource) {
        super(context, resource);
    }


    public  View getView( int position, View convertview, ViewGroup parent){

        View resultat = convertview;
        if(convertview == null)    {
            resultat = LayoutInflater.from(getContext()).inflate(R.layout.modele_terme_zgh,parent,false);
        }

        TextView txt1 = (TextView) resultat.findViewById(R.id.textamazighe);
        TextView txt2 = (TextView) resultat.findViewById(R.id.textfrancais);
        TextView txt3 = (TextView) resultat.findViewById(R.id.textArabe);
        TextView txt4 = (TextView) resultat.findViewById(R.id.textTranslate);
        // The layout must contain this extra view, because the next lines set its font without a
        // null check.
        TextView txttitretraduction = (TextView) resultat.findViewById(R.id.textviewamaz);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/T_I_UNICODE.ttf");
        txt1.setTypeface(font);
        txttitretraduction.setTypeface(font);

        Typeface fontlatin = Typeface.createFromAsset(getContext().getAssets(), "fonts/Cardo-Italic.ttf");
        txt4.setTypeface(fontlatin);


        t  = getItem(position);

        txt1.setText(t.getMotAmazighe());
        txt2.setText(t.getMotFrancais());
        txt3.setText("  "+t.getMotArabe());
        // Example: a detail of "abc" shows as "/ abc /".
        txt4.setText("/ " +t.getDetail()+" /");



        return  resultat;
    }



}
