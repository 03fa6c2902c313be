/*
 * Holds one lexicon entry as four strings: an Arabic, an Amazigh and a French word plus a detail
 * text, with a getter and setter for each. The fields are package-visible, so classes in the
 * package can also use them directly. The four-argument constructor takes them in the order
 * Arabic, Amazigh, French, detail, and callers must match that order.
 */
package elrenex.ma.lexam;

public class Terme {
    String motArabe,motAmazighe,motFrancais,detail;

    public Terme(){}
    public  Terme(String motArabe,String motAmazighe,String motFrancais,String detail){
        this.motArabe=motArabe;
        this.motAmazighe=motAmazighe;
        this.motFrancais=motFrancais;
        this.detail=detail;

    }

    public String getMotArabe() {
        return motArabe;
    }

    public void setMotArabe(String motArabe) {
        this.motArabe = motArabe;
    }

    public String getMotAmazighe() {
        return motAmazighe;
    }

    public void setMotAmazighe(String motAmazighe) {
        this.motAmazighe = motAmazighe;
    }

    public String getMotFrancais() {
        return motFrancais;
    }

    public void setMotFrancais(String motFrancais) {
        this.motFrancais = motFrancais;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
