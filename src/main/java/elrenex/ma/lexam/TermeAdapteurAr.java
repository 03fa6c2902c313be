/*
 * Renders Terme items into rows inflated from modele_terme_ar, and reuses a row passed in for
 * recycling. Unlike the other two adapters, it puts the Arabic word, with two leading spaces, into
 * the view with id textfrancais, and the French word into textArabe. The Amazigh view and the
 * detail view both get the same Amazigh asset font.
 */
package elrenex.ma.lexam;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TermeAdapteurAr extends ArrayAdapter<Terme> {
    /**
     * Holds only the item of the latest getView call.
     */
    Terme t;
    public TermeAdapteurAr(Context context, int resource) {
        super(context, resource);
    }


    public  View getView( int position, View convertview, ViewGroup parent){

        View resultat = convertview;
        if(convertview == null)    {
            resultat = LayoutInflater.from(getContext()).inflate(R.layout.modele_terme_ar,parent,false);
        }

        TextView txt1 = (TextView) resultat.findViewById(R.id.textamazighe);
        TextView txt2 = (TextView) resultat.findViewById(R.id.textfrancais);
        TextView txt3 = (TextView) resultat.findViewById(R.id.textArabe);
        TextView txt4 = (TextView) resultat.findViewById(R.id.textTranslate);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/T_I_UNICODE.ttf");
        txt1.setTypeface(font);
        Typeface fontArbe = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARABTYPE.TTF");
        txt4.setTypeface(font);

        t  = getItem(position);

        txt1.setText(t.getMotAmazighe());
        // The view ids here do not match their content: textfrancais shows Arabic and textArabe
        // shows French.
        txt2.setText("  "+t.getMotArabe());
        txt3.setText(t.getMotFrancais());
        txt4.setText("/ " +t.getDetail()+" /");



        return  resultat;
    }

    }
