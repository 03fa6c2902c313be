/*
 * Renders the adapter's Terme items into rows inflated from modele_terme_fr, and reuses a row
 * passed in for recycling. Each call looks up four text views by id and sets an asset font on the
 * Amazigh view and on the detail view. It then fills the views with the Amazigh, French and Arabic
 * words and the detail wrapped in slashes. The item list is the ArrayAdapter's own, which callers
 * fill with add and empty with clear.
 */
package elrenex.ma.lexam;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TermeAdapteur extends ArrayAdapter<Terme> {

    /**
     * Holds only the item of the latest getView call, and each call overwrites it.
     */
    Terme t;
    /**
     * getView inflates its own layout rather than the resource passed here.
     */
    public TermeAdapteur(Context context, int resource) {
        super(context, resource);
    }


    public  View getView( int position, View convertview, ViewGroup parent){

        View resultat = convertview;
        if(convertview == null)    {
            resultat = LayoutInflater.from(getContext()).inflate(R.layout.modele_terme_fr,parent,false);
        }

        TextView txt1 = (TextView) resultat.findViewById(R.id.textamazighe);
        TextView txt2 = (TextView) resultat.findViewById(R.id.textfrancais);
        TextView txt3 = (TextView) resultat.findViewById(R.id.textArabe);
        TextView txt4 = (TextView) resultat.findViewById(R.id.textTranslate);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/T_I_UNICODE.ttf");
        txt1.setTypeface(font);
        Typeface fontlatin = Typeface.createFromAsset(getContext().getAssets(), "fonts/Cardo-Italic.ttf");
        txt4.setTypeface(fontlatin);
         t  = getItem(position);

                 txt1.setText(t.getMotAmazighe());
                 txt2.setText(t.getMotFrancais());
                 txt3.setText(t.getMotArabe());
                 // Example: a detail of "abc" shows as "/ abc /", and a null detail shows as "/
                 // null /".
                 txt4.setText("/ " +t.getDetail()+" /");


        return  resultat;
    }

}
