/*
 * Holds the data for creating or returning a notification as a plain bean that extends
 * RestObjectAbstractSpec and is mapped to XML by Jackson annotations. It combines simple strings
 * and flags, lists of title, input, orchestration-input and rule-input specs, and nested
 * AttachmentsSpec, DdTemplateSpec and ShortcutSpec objects. Every field is set and read through
 * paired accessors with no checks and no copying, so any reference field may be null and each
 * boolean starts as false. equals and hashCode both cover the superclass state plus the same 26
 * fields, which keeps equal objects on equal hashes.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;
import java.util.Objects;

/**
 * This holds the notification specification. this is the information 
 * for creating or returning a notification.
 */
public class NotificationRequestSpec extends RestObjectAbstractSpec {
    
    /**
     * The wrapper annotation puts the whole list inside one TITLECATALOG element, and each
     * TitleSpec is written as a TITLE child. This list is separate from the titlecatalog string
     * further down, whose name differs only in letter case.
     */
    @JacksonXmlElementWrapper(localName = "TITLECATALOG") 
    @JacksonXmlProperty(localName = "TITLE")
    private List<TitleSpec> titleCatalog;
    
    /**
     * Primitive flag: when it is never set it reads as false, so an unset value and an explicit
     * false look the same.
     */
    private boolean allowSubscriberOverrides;
    private AttachmentsSpec attachments;
    private DdTemplateSpec ddTemplate;
    
    /**
     * The wrapper and the item share the local name "inputs", so the XML nests inputs elements
     * inside an inputs element. The same pattern is used for orchInputs and ruleInputs.
     */
    @JacksonXmlElementWrapper(localName = "inputs") 
    @JacksonXmlProperty(localName = "inputs")
    private List<InputSpec> inputs;
    
    private String messageBody;
    private String messageSubject;
    private String moreActions;
    /**
     * Also a primitive that defaults to false. Like allowSubscriberOverrides, it is compared
     * before the reference fields in equals.
     */
    private boolean oncePerSubscriber;
    
    @JacksonXmlElementWrapper(localName = "orchInputs") 
    @JacksonXmlProperty(localName = "orchInputs")
    private List<OrchInputSpec> orchInputs;
    
    private String orchUdoName;
    private String orchestration;
    private String output;
    private String outputType;
    private String rule;
    
    @JacksonXmlElementWrapper(localName = "ruleInputs") 
    @JacksonXmlProperty(localName = "ruleInputs")
    private List<RuleInputSpec> ruleInputs;
    
    private String ruleUdoName;
    private String watchlistName;
    private String watchlistUDOName;
    private String scheduleName;
    private String scheduleUDOName;
    private String services;
    private ShortcutSpec shortcut;
    private String shortcutLinkName;
    private String longDescription;
    /**
     * A plain string that is separate from the titleCatalog list above. Both are part of equals
     * and hashCode, so they have to be kept apart when either one is renamed.
     */
    private String titlecatalog;
    /**
     * These three rich-text fields are not part of equals or hashCode. Two specs that differ only
     * in these fields therefore compare equal and hash alike.
     */
    private String messageBodyAsRichText;
    private String messageBodyAsRichTextRT;
    private boolean msgAsRichText;
    
    
    /**
     * List of the title catalog that can be used by the form notification.
     * @return 
     */
    public List<TitleSpec> getTitleCatalog() {
        // Returns the stored list itself, not a copy. Changes a caller makes to it show up in this
        // object and in the results of equals and hashCode.
        return titleCatalog;
    }

    public boolean isAllowSubscriberOverrides() {
        // Uses the is-prefix, which the bean convention reads as the property
        // allowSubscriberOverrides.
        return allowSubscriberOverrides;
    }

    /**
     * Spec of the attahments 
     * @return 
     */
    public AttachmentsSpec getAttachments() {
        return attachments;
    }

    /**
     * Spec of the data dictionary 
     * @return 
     */
    public DdTemplateSpec getDdTemplate() {
        return ddTemplate;
    }

    /**
     * The notification form inputs 
     * @return 
     */
    public List<InputSpec> getInputs() {
        return inputs;
    }

    /**
     * Body of the notification message
     * @return 
     */
    public String getMessageBody() {
        return messageBody;
    }

    /**
     * Subject of the notification message
     * @return 
     */
    public String getMessageSubject() {
        return messageSubject;
    }

    public String getMoreActions() {
        return moreActions;
    }

    public boolean isOncePerSubscriber() {
        return oncePerSubscriber;
    }

    /**
     * Returns orchastration input specification 
     * @return 
     */
    public List<OrchInputSpec> getOrchInputs() {
        return orchInputs;
    }

    public String getOrchUdoName() {
        return orchUdoName;
    }

    public String getOrchestration() {
        return orchestration;
    }

    /**
     * Output of the notification 
     * @return 
     */
    public String getOutput() {
        return output;
    }

    /**
     * Type of output of the notification
     * @return 
     */
    public String getOutputType() {
        return outputType;
    }

    public String getRule() {
        return rule;
    }

    /**
     * Returns rule input specs 
     * @return 
     */
    public List<RuleInputSpec> getRuleInputs() {
        return ruleInputs;
    }

    public String getRuleUdoName() {
        return ruleUdoName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getScheduleUDOName() {
        return scheduleUDOName;
    }

    /**
     * Services of the notification 
     * @return 
     */
    public String getServices() {
        return services;
    }

    /**
     * Specification of the shortcut to be used by the notification 
     * @return 
     */
    public ShortcutSpec getShortcut() {
        // Returns the nested ShortcutSpec by reference, so edits to it change this spec's equality
        // and hash.
        return shortcut;
    }

    /**
     * Short cut link name 
     * @return 
     */
    public String getShortcutLinkName() {
        return shortcutLinkName;
    }

    /**
     * Stores the caller's list reference as it is; null is accepted and is distinct from an empty
     * list in equals.
     */
    public void setTitleCatalog(List<TitleSpec> titleCatalog) {
        this.titleCatalog = titleCatalog;
    }

    public void setAllowSubscriberOverrides(boolean allowSubscriberOverrides) {
        this.allowSubscriberOverrides = allowSubscriberOverrides;
    }

    public void setAttachments(AttachmentsSpec attachments) {
        this.attachments = attachments;
    }

    public void setDdTemplate(DdTemplateSpec ddTemplate) {
        this.ddTemplate = ddTemplate;
    }

    public void setInputs(List<InputSpec> inputs) {
        this.inputs = inputs;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public void setMoreActions(String moreActions) {
        this.moreActions = moreActions;
    }

    public void setOncePerSubscriber(boolean oncePerSubscriber) {
        this.oncePerSubscriber = oncePerSubscriber;
    }

    public void setOrchInputs(List<OrchInputSpec> orchInputs) {
        this.orchInputs = orchInputs;
    }

    public void setOrchUdoName(String orchUdoName) {
        this.orchUdoName = orchUdoName;
    }

    public void setOrchestration(String orchestration) {
        this.orchestration = orchestration;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setOutputType(String outputType) {
        this.outputType = outputType;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRuleInputs(List<RuleInputSpec> ruleInputs) {
        this.ruleInputs = ruleInputs;
    }

    public void setRuleUdoName(String ruleUdoName) {
        this.ruleUdoName = ruleUdoName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setScheduleUDOName(String scheduleUDOName) {
        this.scheduleUDOName = scheduleUDOName;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setShortcut(ShortcutSpec shortcut) {
        this.shortcut = shortcut;
    }

    public void setShortcutLinkName(String shortcutLinkName) {
        this.shortcutLinkName = shortcutLinkName;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash so that the inherited state takes part. Each step
        // multiplies by 31 and adds the next field, with null adding 0 and booleans adding 1 or 0.
        // For example, if super gives 1, a null titleCatalog gives 31, and a true
        // allowSubscriberOverrides then gives 31*31+1 = 962. Overflow simply wraps, as int
        // arithmetic does.
        int hash = super.hashCode();
        hash = 31 * hash + Objects.hashCode(this.titleCatalog);
        // Booleans are folded in as 1 or 0 because they have no Objects.hashCode form of their own
        // here.
        hash = 31 * hash + (this.allowSubscriberOverrides ? 1 : 0);
        hash = 31 * hash + Objects.hashCode(this.attachments);
        hash = 31 * hash + Objects.hashCode(this.ddTemplate);
        hash = 31 * hash + Objects.hashCode(this.inputs);
        hash = 31 * hash + Objects.hashCode(this.messageBody);
        hash = 31 * hash + Objects.hashCode(this.messageSubject);
        hash = 31 * hash + Objects.hashCode(this.moreActions);
        hash = 31 * hash + (this.oncePerSubscriber ? 1 : 0);
        hash = 31 * hash + Objects.hashCode(this.orchInputs);
        hash = 31 * hash + Objects.hashCode(this.orchUdoName);
        hash = 31 * hash + Objects.hashCode(this.orchestration);
        hash = 31 * hash + Objects.hashCode(this.output);
        hash = 31 * hash + Objects.hashCode(this.outputType);
        hash = 31 * hash + Objects.hashCode(this.rule);
        hash = 31 * hash + Objects.hashCode(this.ruleInputs);
        hash = 31 * hash + Objects.hashCode(this.ruleUdoName);
        hash = 31 * hash + Objects.hashCode(this.scheduleName);
        hash = 31 * hash + Objects.hashCode(this.scheduleUDOName);
        hash = 31 * hash + Objects.hashCode(this.services);
        hash = 31 * hash + Objects.hashCode(this.shortcut);
        hash = 31 * hash + Objects.hashCode(this.shortcutLinkName);
        // The watchlist, long-description and titlecatalog fields come last but are still in the
        // hash. Any field added to equals must be added here as well.
        hash = 31 * hash + Objects.hashCode(this.watchlistName);
        hash = 31 * hash + Objects.hashCode(this.watchlistUDOName);
        hash = 31 * hash + Objects.hashCode(this.longDescription);
        hash = 31 * hash + Objects.hashCode(this.titlecatalog);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain
        // NotificationRequestSpec even when all of its fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail here because the getClass check above has already matched the
        // classes.
        final NotificationRequestSpec other = (NotificationRequestSpec) obj;
        // Checks the inherited state first, so a difference in the superclass alone makes the two
        // specs unequal.
        if (!super.equals(obj)) {
            return false;
        }
        // The cheap primitive comparisons run before the string, list and nested-object
        // comparisons.
        if (this.allowSubscriberOverrides != other.allowSubscriberOverrides) {
            return false;
        }
        if (this.oncePerSubscriber != other.oncePerSubscriber) {
            return false;
        }
        if (!Objects.equals(this.messageBody, other.messageBody)) {
            return false;
        }
        if (!Objects.equals(this.messageSubject, other.messageSubject)) {
            return false;
        }
        if (!Objects.equals(this.moreActions, other.moreActions)) {
            return false;
        }
        if (!Objects.equals(this.orchUdoName, other.orchUdoName)) {
            return false;
        }
        if (!Objects.equals(this.orchestration, other.orchestration)) {
            return false;
        }
        if (!Objects.equals(this.output, other.output)) {
            return false;
        }
        if (!Objects.equals(this.outputType, other.outputType)) {
            return false;
        }
        if (!Objects.equals(this.rule, other.rule)) {
            return false;
        }
        if (!Objects.equals(this.ruleUdoName, other.ruleUdoName)) {
            return false;
        }
        if (!Objects.equals(this.scheduleName, other.scheduleName)) {
            return false;
        }
        if (!Objects.equals(this.scheduleUDOName, other.scheduleUDOName)) {
            return false;
        }
        if (!Objects.equals(this.services, other.services)) {
            return false;
        }
        if (!Objects.equals(this.shortcutLinkName, other.shortcutLinkName)) {
            return false;
        }
        // List equality compares elements in order with each element's own equals. Two lists
        // holding the same titles in a different order are therefore unequal.
        if (!Objects.equals(this.titleCatalog, other.titleCatalog)) {
            return false;
        }
        if (!Objects.equals(this.attachments, other.attachments)) {
            return false;
        }
        if (!Objects.equals(this.ddTemplate, other.ddTemplate)) {
            return false;
        }
        if (!Objects.equals(this.inputs, other.inputs)) {
            return false;
        }
        if (!Objects.equals(this.orchInputs, other.orchInputs)) {
            return false;
        }
        if (!Objects.equals(this.ruleInputs, other.ruleInputs)) {
            return false;
        }
        if (!Objects.equals(this.watchlistName, other.watchlistName)) {
            return false;
        }
        if (!Objects.equals(this.watchlistUDOName, other.watchlistUDOName)) {
            return false;
        }
        if (!Objects.equals(this.longDescription, other.longDescription)) {
            return false;
        }
        if (!Objects.equals(this.titlecatalog, other.titlecatalog)) {
            return false;
        }
        // The shortcut is compared last through ShortcutSpec.equals, which in turn compares its
        // application, form name, version and form interconnect.
        return Objects.equals(this.shortcut, other.shortcut);
    }

    @Override
    public String getType() {
        // Returns the same constant whatever the fields hold; there is no setter that changes it.
        return "NTF";
    }

    public String getWatchlistName() {
        return watchlistName;
    }

    public String getWatchlistUDOName() {
        return watchlistUDOName;
    }

    public void setWatchlistName(String watchlistName) {
        this.watchlistName = watchlistName;
    }

    public void setWatchlistUDOName(String watchlistUDOName) {
        this.watchlistUDOName = watchlistUDOName;
    }

    /**
     * Returns the long description of the notification .
     * @return long description of the notification 
     */
    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Returns titlr catalog corresponding to the notification 
     * @return 
     */
    public String getTitlecatalog() {
        return titlecatalog;
    }

    public void setTitlecatalog(String titlecatalog) {
        this.titlecatalog = titlecatalog;
    }

    public String getMessageBodyAsRichText() {
        return messageBodyAsRichText;
    }

    public void setMessageBodyAsRichText(String messageBodyAsRichText) {
        this.messageBodyAsRichText = messageBodyAsRichText;
    } 

    public boolean isMsgAsRichText() {
        return msgAsRichText;
    }

    public void setMsgAsRichText(boolean msgAsRichText) {
        this.msgAsRichText = msgAsRichText;
    }

    public String getMessageBodyAsRichTextRT() {
        return messageBodyAsRichTextRT;
    }

    public void setMessageBodyAsRichTextRT(String messageBodyAsRichTextRT) {
        this.messageBodyAsRichTextRT = messageBodyAsRichTextRT;
    }
}
