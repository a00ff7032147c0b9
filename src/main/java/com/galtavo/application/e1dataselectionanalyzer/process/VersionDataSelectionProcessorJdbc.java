/*
 * Turns the data selection of one version of a batch object into display rows and inserts them
 * into an embedded Derby table. The caller sets the connections and the batch engine spec, picks a
 * section with findPrimarySection, then calls processDataSelection for each version. That method
 * reads the version's own selection rows from F98761. It falls back first to the base section's
 * spec selection and then to base F98761 rows, and formats each element with formatLine.
 * Formatting resolves data dictionary headings, report variable aliases and data structure member
 * names through lookups, some of whose results are cached on the instance.
 */
package com.galtavo.application.e1dataselectionanalyzer.process;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.objects.DataSelectionItem;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.enterpriseone.utility.DataDictionaryAilasFetch;
import com.galtavo.enterpriseone.utility.DataStructureSpecFetch;
import com.galtavo.enterpriseone.utility.EventRuleSpecBlobHelper;
import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign;
import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaCalculation;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSectionProperties;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectElement;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicate;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateDstrMember;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteral;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteralList;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteralRange;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateReportVariable;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateSpecialValue;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateTableColumn;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateTableColumnPrev;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;
import com.galtavo.enterpriseone.utility.spec.xml.E1RdaSpecXmlFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

//------------------------------------------
// Takes a single named version (Object Name + Version) and processes the Version's selection criteria.
// It connects to the Derby Database (specified in the parameters) and inserts the
// Data Selection Rows for the specified version.
//------------------------------------------

public class VersionDataSelectionProcessorJdbc {

    private static final Logger LOGGER = Logger.getLogger(VersionDataSelectionProcessorJdbc.class.getName());

    /**
     * Source of the F98761 selection rows and of data structure specs; processDataSelection needs
     * it, while the member lookups simply return null without it.
     */
    private JdbcConnectionManager mainJdbc;
    /**
     * Data dictionary connection; when null, descriptions come out blank and report variable
     * aliases are not resolved.
     */
    private JdbcConnectionManager ddJdbc;
    /**
     * Output connection; each row produced by processDataSelection is inserted here, into the
     * table named by e1Connection.getDsTableName().
     */
    private Connection derby;
    /**
     * Supplies the main schema, the data dictionary schema and the output table name;
     * processDataSelection dereferences it, so it must be set first.
     */
    private ConnectionSettingsV2 e1Connection;
    /**
     * Maps alias to row heading and is filled by lookupDdDescription; it also stores empty strings
     * for missing headings or failed lookups, so each alias is queried at most once per instance.
     */
    private final Map<String, String> ddDescCache = new HashMap<>();
    /**
     * Spec consulted only by lookupRvAlias to find report variable calculations; it is separate
     * from the engine passed to findPrimarySection.
     */
    private E1UniversalBatchEngine ube;

    /**
     * The setters only store references and open or validate nothing, so everything
     * processDataSelection uses must be set before it is called.
     */
    public void setMainJdbc(JdbcConnectionManager mainJdbc) {
        this.mainJdbc = mainJdbc;
    }

    public void setDdJdbc(JdbcConnectionManager ddJdbc) {
        this.ddJdbc = ddJdbc;
    }

    public void setDerby(Connection derby) {
        this.derby = derby;
    }

    public void setE1Connection(ConnectionSettingsV2 e1Connection) {
        this.e1Connection = e1Connection;
    }

    public void setUbe(E1UniversalBatchEngine ube) {
        this.ube = ube;
    }

    // Finds the primary data-processing section for this object, skipping header, footer,
    // and conditional sections.
    public RdaSection findPrimarySection(E1UniversalBatchEngine ube) {
        // A null engine or section map yields null, as does a map with no qualifying section.
        if (ube == null || ube.getSections() == null) return null;
        // Returns the first qualifying section in the map's iteration order; a section with no
        // properties or no type is never picked.
        for (RdaSection section : ube.getSections().values()) {
            RdaSectionProperties props = section.getProperties();
            if (props == null) continue;
            String sectionType = props.getSectionType();
            if (sectionType == null) continue;
            String upper = sectionType.toUpperCase();
            // The type test is case-insensitive substring matching, so a type such as 'PageHeader'
            // is skipped.
            if (upper.contains("HEADER") || upper.contains("FOOTER") || props.isConditional()) continue;
            return section;
        }
        return null;
    }

    // Processes data selection for a single version item.
    // baseSection and primarySectionId come from the base E1UniversalBatchEngine.
    // If no section-specific selection exists for this version, the base section's selection
    // is used, falling back to the base rows in F98761 (RSVERS = '+' or ' ').
    public void processDataSelection(ObjectVersionData version, RdaSection baseSection, long primarySectionId) throws Exception {
        // Writes nothing when either input is null.
        if (version == null || baseSection == null) return;

        String objectName = version.getObject();
        String versionName = version.getVersion();
        String mainSchema = e1Connection.getSchema();

        // Try section-specific RT7 blob first; fall back to base selection only if no DB row(s) exist.
        TreeMap<Integer, RdaSelectElement> versionSelections =
            tryLoadVersionSelection(objectName, versionName, mainSchema, baseSection, primarySectionId);

        LOGGER.info("processDataSelection: " + objectName + "/" + versionName
            + " versionSelections=" + (versionSelections == null ? "null (will use base)" : "size=" + versionSelections.size()));

        TreeMap<Integer, RdaSelectElement> selections;
        // Any non-null version result wins, even an empty one: an empty version selection reaches
        // the 'No Data Selection' branch below without consulting the base.
        if (versionSelections != null) {
            selections = versionSelections;
        } else {
            // No section-specific RT7 row — load base selection from the spec
            selections = baseSection.getSectionSelect();
            // The base F98761 rows are read only when the spec's own section selection is missing
            // or empty.
            if (selections == null || selections.isEmpty()) {
                LOGGER.fine("No base selection in spec for " + objectName + "/" + versionName
                    + " sectionId=" + primarySectionId + " — trying base F98761 fallback");
                selections = loadBaseSelection(objectName, primarySectionId, mainSchema, baseSection);
            }
        }
        // One placeholder row at position 0 is stored when nothing was found, so each processed
        // version gets at least one output row.
        if (selections == null || selections.isEmpty()) {
            LOGGER.fine("No data selection found for " + objectName + "/" + versionName);
            DataSelectionItem noSel = new DataSelectionItem();
            noSel.setObject(objectName);
            noSel.setVersion(versionName);
            noSel.setDataSelectionText("No Data Selection", 0);
            DerbyDatabaseDataSelection.insertDataSelectionData(derby, e1Connection.getDsTableName(), noSel);
            return;
        }

        // The connector shown on a row comes from the previous element's andOr, so the first
        // element's value decides the word on the second row, and so on.
        String prevAndOr = null;
        int row = 0;
        // TreeMap values iterate in ascending key order, which fixes the display order.
        for (RdaSelectElement sel : selections.values()) {
            String line = formatLine(sel, row, prevAndOr);
            prevAndOr = sel.getAndOr();
            // The row counter still advances for a skipped element, keeping stored row numbers
            // aligned with each element's position in the ordered map.
            if (line == null) {
                row++;
                continue;
            }

            DataSelectionItem item = new DataSelectionItem();
            item.setObject(objectName);
            item.setVersion(versionName);
            item.setDataSelectionText(line, row);
            LOGGER.info("DB stored=[" + item.getDataSelectionText() + "] for " + objectName + "/" + versionName + " row=" + row);
            DerbyDatabaseDataSelection.insertDataSelectionData(derby, e1Connection.getDsTableName(), item);
            row++;
        }
    }

    // Parses the RT7 XML blob for this object+version+section and returns selection elements
    // if a section-specific row exists in F98761. Returns null if no matching row is found
    // (caller will then fall back to the base section selection from the spec).
    private TreeMap<Integer, RdaSelectElement> tryLoadVersionSelection(String object, String version,
            String schema, RdaSection baseSection, long primarySectionId) throws SQLException {

        // Temporary UBE that collects the sections parsed from the RT7 rows
        // matching the primary section ID.
        E1UniversalBatchEngine tempUbe = new E1UniversalBatchEngine(object);
        // Set on the first matching row, before its blob is examined, so a row whose blob is null
        // or fails to parse still counts as a version-specific selection.
        boolean foundRows = false;

        // Columns are compared after RTRIM, so the parameters are trimmed below to match
        // regardless of padding; RSGNCID1 limits the rows to the primary section.
        String sql = "SELECT * FROM " + schema + ".F98761"
            + " WHERE RTRIM(RSOBNM)=? AND RTRIM(RSVERS)=? AND RSRCRDTP=7"
            + " AND RSGNCID1=? ORDER BY RSCTRLID";

        LOGGER.info("tryLoadVersionSelection: object=[" + object + "] version=[" + version + "] schema=[" + schema + "] primarySectionId=" + primarySectionId);
        try (PreparedStatement ps = mainJdbc.getConnection().prepareStatement(sql)) {
            ps.setString(1, object == null ? null : object.trim());
            ps.setString(2, version == null ? null : version.trim());
            ps.setLong(3, primarySectionId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    foundRows = true;
                    long gncId1 = 0;
                    // Used only for logging; a read failure leaves it at 0.
                    try { gncId1 = rs.getLong("RSGNCID1"); } catch (Exception ignored) {}
                    LOGGER.info("tryLoadVersionSelection: row found RSGNCID1=" + gncId1 + " for " + object + "/" + version);
                    try {
                        java.sql.Blob textBlob = rs.getBlob("RSRDABLOB");
                        if (textBlob == null) { LOGGER.info("tryLoadVersionSelection: RSRDABLOB is null for " + object + "/" + version); continue; }
                        long blobLen = textBlob.length();
                        // Log the raw XML blob content (first 2000 chars) for mapping debug
                        String blobXml;
                        try {
                            // Preview only: reads at most the first 4000 bytes and logs at most
                            // 2000 characters; a read error becomes text in the log rather than
                            // aborting the row.
                            byte[] bytes = textBlob.getBytes(1, (int) Math.min(blobLen, 4000));
                            blobXml = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
                        } catch (Exception readEx) { blobXml = "(read error: " + readEx.getMessage() + ")"; }
                        LOGGER.info("tryLoadVersionSelection: blob length=" + blobLen + " xml=[" + blobXml.substring(0, Math.min(blobXml.length(), 2000)) + "]");
                        // The full blob is parsed through the helper stream, independently of the
                        // preview bytes.
                        InputStream is = EventRuleSpecBlobHelper.getSpecFileIs(textBlob);
                        // Every matching row is parsed into the same tempUbe, so sections
                        // accumulate across rows.
                        E1RdaSpecXmlFactory.getUbeSectionSelectionFromXml(is, tempUbe);
                        LOGGER.info("tryLoadVersionSelection: factory complete, tempUbe sections=" + tempUbe.getSections().size());
                    } catch (Exception parseEx) {
                        // A bad blob is logged and skipped; the remaining rows are still
                        // processed.
                        LOGGER.log(Level.WARNING, "RT7 blob parse failed for " + object + "/" + version, parseEx);
                    }
                }
            }
        } catch (SQLException dbEx) {
            // On a query error null is returned, so the caller falls back to the base selection as
            // if no rows existed.
            LOGGER.log(Level.WARNING, "DB error loading version selection for " + object + "/" + version, dbEx);
            return null;
        }

        LOGGER.info("tryLoadVersionSelection: foundRows=" + foundRows + " tempUbe sections=" + tempUbe.getSections().size() + " for " + object + "/" + version);

        // No section-specific rows at all — caller should use base selection
        if (!foundRows) return null;

        // Return whatever RT7 selections were parsed (may be empty = version has no filters,
        // which is intentionally different from "no row" = use base selection)
        TreeMap<Integer, RdaSelectElement> result = new TreeMap<>();
        // Merges the selections of all parsed sections into one map; where two sections share a
        // key, the later section in iteration order wins.
        for (com.galtavo.enterpriseone.utility.spec.rda.RdaSection sec : tempUbe.getSections().values()) {
            if (sec.getSectionSelect() != null) result.putAll(sec.getSectionSelect());
        }
        return result;
    }

    // Loads the base selection for an object from F98761 using a temporary UBE whose only
    // section carries the base primary section's ID and properties.
    private TreeMap<Integer, RdaSelectElement> loadBaseSelection(String object, long sectionId, String schema, RdaSection baseSection) {
        // Always returns a non-null map, which is empty when nothing is found.
        TreeMap<Integer, RdaSelectElement> result = new TreeMap<>();
        E1UniversalBatchEngine tempUbe = new E1UniversalBatchEngine(object);
        // The section is registered in advance under sectionId with the base properties, and the
        // result is read back only from it, so selections the parser attaches to other sections in
        // tempUbe are not returned.
        RdaSection tempSection = new RdaSection();
        tempSection.setId(sectionId);
        if (baseSection != null && baseSection.getProperties() != null) {
            tempSection.setProperties(baseSection.getProperties());
        }
        tempUbe.getSections().put(sectionId, tempSection);

        // Base rows are those whose version is '+' or ' ' after RTRIM; rows of record types 5 and
        // 7 are both read, in RSCTRLID order.
        String sql = "SELECT * FROM " + schema + ".F98761"
            + " WHERE RTRIM(RSOBNM)=? AND (RTRIM(RSVERS)='+' OR RTRIM(RSVERS)=' ')"
            + " AND RSRCRDTP IN (5, 7) AND RSGNCID1=? ORDER BY RSCTRLID";

        try (PreparedStatement ps = mainJdbc.getConnection().prepareStatement(sql)) {
            ps.setString(1, object == null ? null : object.trim());
            ps.setLong(2, sectionId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // The blob is taken by column position, so this depends on the column order
                    // returned by SELECT *.
                    java.sql.Blob textBlob = rs.getBlob(9);
                    if (textBlob == null) continue;
                    InputStream is = EventRuleSpecBlobHelper.getSpecFileIs(textBlob);
                    E1RdaSpecXmlFactory.getUbeSectionSelectionFromXml(is, tempUbe);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a parse error, ends the loop; selections parsed before it are
            // kept and returned.
            LOGGER.log(Level.WARNING, "Error loading base selection for " + object, ex);
        }

        if (tempSection.getSectionSelect() != null) result.putAll(tempSection.getSectionSelect());
        return result;
    }

    // Formats one row in the expected display format.
    private String formatLine(RdaSelectElement sel, int row, String prevAndOr) {
        // A null element returns null, which the caller counts as a row but does not store.
        if (sel == null) return null;
        String andOr;
        // Row 0 always reads 'Where'; later rows read 'Or' only when the previous connector starts
        // with OR in any case, and 'And' otherwise, including when it is null.
        if (row == 0) {
            andOr = "Where";
        } else {
            andOr = (prevAndOr != null && prevAndOr.toUpperCase().startsWith("OR")) ? "Or" : "And";
        }
        String alias = sel.getSubjectAlias();
        String table = sel.getSubjectTable();
        String comparison = formatComparison(sel.getComparison());
        String description = lookupDdDescription(alias);
        String value = formatPredicate(sel.getPredicate());
        // Example: row 1 after an element with andOr 'OR', alias 'ABC' in table 'T1' with heading
        // 'Amount', comparison 'GE' and literal '!100!' gives 'Or BC Amount (T1)(ABC) is greater
        // than or equal to 100'.
        return andOr + " BC " + description + " (" + table + ")(" + alias + ") " + comparison + " " + value;
    }

    // Maps comparison operator names to display text.
    private String formatComparison(String code) {
        // A missing operator displays as equality.
        if (code == null) return "is equal to";
        switch (code.toUpperCase()) {
            case "EQ":
            case "EQUAL":                    return "is equal to";
            case "NE":
            case "NOT_EQ":
            case "NOT_EQUAL":                return "is not equal to";
            case "LT":
            case "LESS":                     return "is less than";
            case "LE":
            case "LE_OR_EQ":
            case "LESS_OR_EQUAL":            return "is less than or equal to";
            case "GT":
            case "GR":
            case "GREATER":                  return "is greater than";
            case "GE":
            case "GR_OR_EQ":
            case "GREATER_OR_EQUAL":         return "is greater than or equal to";
            // Range and list operators show as plain equality; the range or list itself appears in
            // the value text built by formatPredicate.
            case "BETWEEN":
            case "IN_A_RANGE":
            case "IN_LIST":
            case "VALUE_IN_LIST":            return "is equal to";
            case "NOT_IN_LIST":              return "is not equal to";
            case "BLANK":                    return "is blank";
            case "NOT_BLANK":               return "is not blank";
            // Unrecognised codes are shown unchanged.
            default:                         return code;
        }
    }

    // Formats the predicate value for display.
    private String formatPredicate(RdaSelectPredicate predicate) {
        // A missing predicate gives an empty value, leaving the line ending in a space.
        if (predicate == null) return "";
        if (predicate instanceof RdaSelectPredicateLiteralRange) {
            RdaSelectPredicateLiteralRange range = (RdaSelectPredicateLiteralRange) predicate;
            // Both ends are trimmed, so a start of ' 100' and an end of '200 ' give '100 - 200'.
            return range.getStartValue().trim() + " - " + range.getEndValue().trim();
        }
        if (predicate instanceof RdaSelectPredicateLiteralList) {
            // Relies on the list's toString separating values with commas; each value is trimmed
            // and loses one leading and one trailing '!', so '!A!, !B!' becomes 'A,B'.
            String raw = predicate.toString();
            String[] parts = raw.split(",");
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                if (sb.length() > 0) sb.append(",");
                String clean = part.trim();
                if (clean.startsWith("!")) clean = clean.substring(1);
                if (clean.endsWith("!")) clean = clean.substring(0, clean.length() - 1);
                sb.append(clean);
            }
            return sb.toString();
        }
        if (predicate instanceof RdaSelectPredicateLiteral) {
            String val = ((RdaSelectPredicateLiteral) predicate).getValue();
            // A null value, or one that is blank after stripping the '!' marks, shows as
            // '<Blank>'; for example '! !' becomes ' ' and then '<Blank>'.
            if (val == null) return "<Blank>";
            String clean = val;
            if (clean.startsWith("!")) clean = clean.substring(1);
            if (clean.endsWith("!")) clean = clean.substring(0, clean.length() - 1);
            if (clean.trim().isEmpty()) return "<Blank>";
            return clean;
        }
        if (predicate instanceof RdaSelectPredicateReportVariable) {
            RdaSelectPredicateReportVariable rv = (RdaSelectPredicateReportVariable) predicate;
            // Resolved through the calculations of the engine set by setUbe; when no alias is
            // found the raw IDs are shown instead.
            String alias = lookupRvAlias(rv.getSectionId(), rv.getVariableId());
            if (alias != null) {
                return "RV " + alias;
            }
            return "RV SectionID=" + rv.getSectionId() + " VariableID=" + rv.getVariableId();
        }
        if (predicate instanceof RdaSelectPredicateDstrMember) {
            // PO is tried before RI, each cached per template; the prefix 'PO ' or 'RI ' marks
            // which one matched, and the predicate's toString is the last resort.
            RdaSelectPredicateDstrMember dstr = (RdaSelectPredicateDstrMember) predicate;
            String ds = dstr.getDataStructure();
            // Try the template as a PO data structure first
            String name = lookupDstrMemberName(ds, dstr.getId());
            if (name != null) return "PO " + name;
            // Otherwise try it as an RI data structure
            DstrDesign riDesign = lookupRiDesign(ds);
            if (riDesign != null) {
                DstrDesignItem riItem = riDesign.getMembers().get(dstr.getId());
                if (riItem != null && riItem.getName() != null) return "RI " + riItem.getName();
            }
            return dstr.toString();
        }
        if (predicate instanceof RdaSelectPredicateSpecialValue) {
            String raw = predicate.toString();
            // Only the '<Zero>' text is rewritten, to '0'; other special values display as their
            // toString.
            return "<Zero>".equals(raw) ? "0" : raw;
        }
        if (predicate instanceof RdaSelectPredicateTableColumn) {
            RdaSelectPredicateTableColumn tc = (RdaSelectPredicateTableColumn) predicate;
            // A column on the value side is rendered like the subject column, with its heading,
            // table and alias.
            return "BC " + lookupDdDescription(tc.getAlias()) + " (" + tc.getTable() + ")(" + tc.getAlias() + ")";
        }
        if (predicate instanceof RdaSelectPredicateTableColumnPrev) {
            RdaSelectPredicateTableColumnPrev tc = (RdaSelectPredicateTableColumnPrev) predicate;
            // The previous-row column variant renders identically, so the two cannot be told apart
            // in the output.
            return "BC " + lookupDdDescription(tc.getAlias()) + " (" + tc.getTable() + ")(" + tc.getAlias() + ")";
        }
        // Any other predicate type falls back to its toString.
        return predicate.toString();
    }

    // Cache for PO DstrDesign lookups: template name -> PoDstrDesign
    private final Map<String, com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign> poDstrCache = new HashMap<>();
    // Set of template names known to NOT be PO designs — never retry those
    private final java.util.Set<String> poDstrNonPo = new java.util.HashSet<>();

    // Cache for RI DstrDesign lookups: template name -> DstrDesign
    private final Map<String, DstrDesign> riDstrCache = new HashMap<>();

    // Looks up a PO data structure item name by template name and item ID.
    // Returns null if the spec cannot be loaded or item not found.
    private String lookupDstrMemberName(String templateName, long memberId) {
        // Returns null without querying when there is no template name or main connection.
        if (templateName == null || mainJdbc == null) return null;
        // Already known to not be a PO design
        if (poDstrNonPo.contains(templateName)) return null;
        com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign design =
            poDstrCache.computeIfAbsent(templateName, t -> {
                try {
                    Object raw = DataStructureSpecFetch.f98743(t, mainJdbc);
                    if (!(raw instanceof com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign)) {
                        // Spec is not a PO — remember this so we never retry
                        poDstrNonPo.add(t);
                        return null;
                    }
                    com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign d =
                        (com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign) raw;
                    // The design is passed to a second fetch before it is returned, so it is
                    // cached only after both calls succeed.
                    DataStructureSpecFetch.f98306(t, mainJdbc, d);
                    return d;
                } catch (Exception ex) {
                    LOGGER.log(Level.FINE, "PO spec load failed for " + t, ex);
                    return null;
                }
            });
        if (design == null) return null;
        // Member IDs key the design's member map; an unknown ID yields null, so formatPredicate
        // goes on to try the RI path.
        DstrDesignItem item = design.getMembers().get(memberId);
        return item != null ? item.getName() : null;
    }

    // Looks up an RI DstrDesign by template name.
    private DstrDesign lookupRiDesign(String templateName) {
        if (templateName == null || mainJdbc == null) return null;
        // The same caching rule applies: a null result, whether from a spec that is not a
        // DstrDesign or from an exception, is not stored, so that template is fetched again on
        // every lookup.
        return riDstrCache.computeIfAbsent(templateName, t -> {
            try {
                Object d = DataStructureSpecFetch.f98743(t, mainJdbc);
                return (d instanceof DstrDesign) ? (DstrDesign) d : null;
            } catch (Exception ex) {
                LOGGER.log(Level.FINE, "RI spec load failed for " + t, ex);
                return null;
            }
        });
    }

    // Looks up the data dictionary alias for a Report Variable identified by
    // section ID and variable ID: finds the matching calculation in the section,
    // then resolves its object ID to an alias via F9200.
    private String lookupRvAlias(long sectionId, long variableId) {
        // Needs setUbe; without it every report variable shows its raw IDs.
        if (ube == null || ube.getSections() == null) return null;
        RdaSection section = ube.getSections().get(sectionId);
        if (section == null || section.getCalculations() == null) return null;
        for (java.util.Map.Entry<Long, RdaCalculation> entry : section.getCalculations().entrySet()) {
            RdaCalculation calc = entry.getValue();
            // A calculation matches on either its sequence ID or its map key; the first match
            // decides the result, even when it then yields null.
            if (calc.getSequenceId() != variableId && entry.getKey() != variableId) continue;
            long objectId = calc.getObjectId();
            // Non-positive object IDs are treated as unresolvable.
            if (objectId <= 0) return null;
            if (ddJdbc == null) return null;
            try {
                String sql = "SELECT FRITEM FROM " + e1Connection.getDdSchema() + ".F9200 WHERE FRID=?";
                try (PreparedStatement ps = ddJdbc.getConnection().prepareStatement(sql)) {
                    ps.setLong(1, objectId);
                    try (ResultSet rs = ps.executeQuery()) {
                        // Only the first FRITEM row is used, trimmed.
                        if (rs.next()) {
                            String alias = rs.getString(1);
                            return alias != null ? alias.trim() : null;
                        }
                    }
                }
            } catch (Exception ex) {
                // Lookup errors are logged at FINE and end the search with null; nothing here is
                // cached, so each occurrence queries again.
                LOGGER.log(Level.FINE, "RV alias lookup failed for sectionId=" + sectionId + " variableId=" + variableId, ex);
            }
            return null;
        }
        return null;
    }

    // Looks up the data dictionary row heading for an alias, caching the result.
    private String lookupDdDescription(String alias) {
        // A null alias gives an empty description and is not cached.
        if (alias == null) return "";
        if (ddDescCache.containsKey(alias)) return ddDescCache.get(alias);
        String desc = "";
        if (ddJdbc != null) {
            Map<String, DdItem> ddMap = new HashMap<>();
            // The alias is seeded as a key with a null value, and its DdItem is read back from the
            // same map after the fetch call.
            ddMap.put(alias, null);
            try {
                DataDictionaryAilasFetch.getDdInfo(ddMap, ddJdbc);
                DdItem item = ddMap.get(alias);
                if (item != null && item.getRowHeading() != null) {
                    desc = item.getRowHeading().trim();
                }
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "DD lookup failed for alias: " + alias, ex);
            }
        }
        // Cached even when empty, so missing headings and failed lookups are not retried; without
        // ddJdbc the empty result is cached too.
        ddDescCache.put(alias, desc);
        return desc;
    }
}
