/*
 * Holds an enterprise server's host name and port as unchanging values and renders them as
 * host:port.
 */
package com.brivoza.database.services.packagelookup;

/**
 * An enterprise server by host name and port.
 */
public class EnterpriseServer
{
   private final String mHostname;
   private final int mPort;

   public EnterpriseServer(String hostname, int port)
   {
      this.mHostname = hostname;
      this.mPort = port;
   }

   public String getHostname()
   {
      return mHostname;
   }

   public int getPort()
   {
      return mPort;
   }

   /**
    * Host "srv1" with port 6017 gives "srv1:6017".
    */
   public String toString()
   {
      return mHostname + ":" + mPort;
   }
}
