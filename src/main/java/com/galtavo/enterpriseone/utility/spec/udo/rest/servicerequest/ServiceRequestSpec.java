/*
 * Mutable spec for a service request: three boolean options plus a step map keyed by Integer, each
 * value a ServiceRequestStepAbstractSpec. getType fixes the kind to "SREQ". Equality first checks
 * the superclass, then the flags and the whole map.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ServiceRequestSpec
	extends RestObjectAbstractSpec
{
	protected boolean appStack;
	protected boolean bypassEr;
	protected boolean returnFromAllForms;

	/**
	 * TreeMap keeps keys ascending, so steps put as 10 then 2 iterate as 2 then 10. The map is
	 * filled through getServiceRequests, and a null key throws NullPointerException.
	 */
	protected final Map<Integer, ServiceRequestStepAbstractSpec> serviceRequests = new TreeMap<>();

	public ServiceRequestSpec()
	{
	}

	public boolean isAppStack()
	{
		return appStack;
	}

	public void setAppStack(boolean appStack)
	{
		this.appStack = appStack;
	}

	public boolean isBypassEr()
	{
		return bypassEr;
	}

	public void setBypassEr(boolean bypassEr)
	{
		this.bypassEr = bypassEr;
	}

	public boolean isReturnFromAllForms()
	{
		return returnFromAllForms;
	}

	public void setReturnFromAllForms(boolean returnFromAllForms)
	{
		this.returnFromAllForms = returnFromAllForms;
	}

	public Map<Integer, ServiceRequestStepAbstractSpec> getServiceRequests()
	{
		return serviceRequests;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		if (!super.equals(o))
		{
			return false;
		}
		ServiceRequestSpec that = (ServiceRequestSpec) o;
		return appStack == that.appStack && bypassEr == that.bypassEr && returnFromAllForms == that.returnFromAllForms &&
			Objects.equals(serviceRequests, that.serviceRequests);
	}

	@Override
	public int hashCode()
	{
		// Objects.hash boxes the flags and folds in super.hashCode, matching the fields that
		// equals uses.
		return Objects.hash(super.hashCode(), appStack, bypassEr, returnFromAllForms, serviceRequests);
	}

	@Override
	public String getType()
	{
		return "SREQ";
	}
}
