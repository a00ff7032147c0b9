package com.brivoza.database.services.packagelookup;

/**
 * A package lookup that failed: a lookup found nothing, or a lookup it rests on failed (the cause).
 */
public class PackageLookupServiceException extends Exception
{
   private static final long serialVersionUID = 1L;

   public PackageLookupServiceException(String message)
   {
      super(message);
   }

   public PackageLookupServiceException(Throwable cause)
   {
      super(cause);
   }
}
