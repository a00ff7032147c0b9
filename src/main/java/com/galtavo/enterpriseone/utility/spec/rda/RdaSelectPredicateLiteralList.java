/*
 * Holds the literal values of a list criterion and joins them with commas for display, showing
 * blank entries as <BLANK>.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.ArrayList;
import java.util.List;

public class RdaSelectPredicateLiteralList extends RdaSelectPredicate {

    private List<String> values;

    public RdaSelectPredicateLiteralList(){
        values = new ArrayList<String>();
    }

    @Override
    public int getType() {
        return RdaSelectPredicate.LITERAL_LIST;
    }

    /**
     * The live list is returned, so values added through it show up in toString.
     */
    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        String valString = new String();
        for(String str : values) {
            // A comma goes before each value except the first, giving "A,B,C" for three values.
            if(!valString.isEmpty()) {
                valString = valString + ",";
            }

            //Render actual blanks as <BLANK>, the blank string will come in as !
            if(str != null && str.replace("!", "").isBlank() == true) {
                str = "<BLANK>";
            }

            valString = valString + str;
        }

        return valString;
    }
}
