/*
 * Lookup key wrapping one object name; objectName is set once at construction and never
 * reassigned, so newCopy can hand back the same instance.
 */
package com.brivoza.database.services.omw;

import com.brivoza.database.services.base.JDBBaseServiceKey;
import com.brivoza.database.services.base.JDBServiceKey;

/**
 * <p>Title: OLDetailKeyByObjectName</p>
 */
class OLDetailKeyByObjectName extends JDBBaseServiceKey implements JDBServiceKey
{
   private String objectName;
   private String asString;

   OLDetailKeyByObjectName(String objectName)
   {
      this.objectName = objectName;
   }

   String getObjectName()
   {
      return objectName;
   }

	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;

		if (!(obj instanceof OLDetailKeyByObjectName))
			return false;

		OLDetailKeyByObjectName key = (OLDetailKeyByObjectName)obj;

      // A null name on this key throws NullPointerException, while a null name on the other key
      // simply makes equals return false.
      if (objectName == null)
      {
         throw new NullPointerException("objectName");
      }

      return objectName.equals(key.objectName);
   }

	public int hashCode()
	{
		// A null name leaves the seed 27 as the hash; a name with hash h gives 37 * 27 + h, that
		// is 999 + h.
		int result = 27;

		if (objectName != null)
			result = 37 * result + objectName.hashCode();
		return result;
	}

   public Object newCopy()
   {
      return this;
   }

   public String toString()
   {
      // The name itself is cached as the string form; with a null name nothing is cached and null
      // is returned on every call.
      if (asString == null)
      {
         asString = objectName;
      }
      return asString;
   }
}
