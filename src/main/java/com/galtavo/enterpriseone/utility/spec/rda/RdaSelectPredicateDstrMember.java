/*
 * Represents a criterion value taken from a data structure member, identified by a structure name
 * and a numeric member id. The plain toString gives the raw name and id. The three-argument
 * toString looks the id up in business function structures, a processing option structure or an
 * interconnect structure to show the member's name and alias, and falls back to a raw form when
 * nothing matches.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;

import java.util.Map;

public class RdaSelectPredicateDstrMember extends RdaSelectPredicate{

    private String dataStructure;
    private long id;

    @Override
    public int getType() {
        return RdaSelectPredicate.DATASTRUCTURE_MEMBER;
    }

    @Override
    public String toString() {
        return dataStructure + "->ID#:" + id;
    }

    /**
     * Sources are tried in a fixed order, so a bsfnDstrs entry under this name wins even if poDstr
     * or interconnect has the same name. bsfnDstrs is dereferenced first and so must not be null.
     * With "D1" found only in poDstr and member 5 named X with alias Y, this returns "PO X (Y)".
     * If member 5 is missing, it returns "D1.ID#5".
     */
    public String toString(Map<String,DstrDesign> bsfnDstrs, PoDstrDesign poDstr, DstrDesign interconnect) {
        String pred = dataStructure + ".";

        if(bsfnDstrs.get(dataStructure) != null) {
            Map<Long, DstrDesignItem> members = bsfnDstrs.get(dataStructure).getMembers();
            if(members.get(id) != null) {
                pred = pred + members.get(id).getName() + " (" + members.get(id).getAlias() + ")";
            } else {
                pred = pred + "ID#" + id;
            }
        } else if(poDstr != null && poDstr.getObjectName().equals(dataStructure)) {
            Map<Long,DstrDesignItem> members = poDstr.getMembers();
            if(members.get(id) != null) {
                // The "PO " label replaces the structure-name prefix built above rather than being
                // appended to it.
                pred = "PO " + members.get(id).getName() + " (" + members.get(id).getAlias() + ")";
            } else {
                pred = pred + "ID#" + id;
            }
        } else if(interconnect != null && interconnect.getObjectName().equals(dataStructure)) {
            Map<Long,DstrDesignItem> members = interconnect.getMembers();
            if(members.get(id) != null) {
                pred = "RI " + members.get(id).getName() + " (" + members.get(id).getAlias() + ")";
            } else {
                pred = pred + "ID#" + id;
            }
        } else {
            // No source knows the structure, so the raw form is used, for example "D1->ID#:5".
            pred = this.toString();
        }

        return pred;
    }

    public String getDataStructure() {
        return dataStructure;
    }

    public void setDataStructure(String dataStructure) {
        this.dataStructure = dataStructure;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
