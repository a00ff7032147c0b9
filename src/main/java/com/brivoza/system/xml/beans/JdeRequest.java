package com.brivoza.system.xml.beans;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A jdeRequest document of the XML interop server: the sign-on and session attributes, and the
 * request body (the ACTION of a list request, the callMethod of a business function call) kept as
 * it was read, so it is written back unchanged.
 */
@XmlRootElement(name = "jdeRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class JdeRequest
{
    @XmlAttribute
    private String type;

    @XmlAttribute
    private String user;

    @XmlAttribute
    private String pwd;

    @XmlAttribute
    private String role;

    @XmlAttribute
    private String environment;

    @XmlAttribute
    private String session;

    @XmlAttribute(name = "sessionidle")
    private String sessionIdle;

    @XmlAnyElement
    private List<Element> body = new ArrayList<>();

    public void setSessionIdle(String sessionIdle)
    {
        this.sessionIdle = sessionIdle;
    }

    /**
     * The attributes but the password, and the names of the body elements, for the debug log.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("JdeRequest type=").append(type).append(" user=").append(user)
                        .append(" role=").append(role).append(" environment=").append(environment)
                        .append(" session=").append(session).append(" sessionidle=").append(sessionIdle).append(" body=");
        for (Element element : body)
        {
            sb.append('<').append(element.getTagName()).append('>');
        }
        return sb.toString();
    }
}
