package com.brivoza.system.xml.beans;

/**
 * A request or response that could not be turned into XML or a bean, or a response that reports a
 * failure through its return code or error report.
 */
public class XMLBeansException extends Exception
{
    private static final long serialVersionUID = 1L;

    public XMLBeansException(Throwable cause)
    {
        super(cause);
    }

    /**
     * The message names the return code with its text, and the error report; either may be null.
     */
    public XMLBeansException(ReturnCode returnCode, ErrorReport errorReport)
    {
        super("returnCode " + returnCode + ", errorReport " + errorReport);
    }
}
