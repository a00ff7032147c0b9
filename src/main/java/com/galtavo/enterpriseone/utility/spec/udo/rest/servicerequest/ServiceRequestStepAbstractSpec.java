package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

/**
 * One step of a service request. The step type is fixed by each subclass; the application, form
 * mode, version and the bypass flag come from the attributes of the step element.
 */
public abstract class ServiceRequestStepAbstractSpec {

	private final String	stepType;
	private String			appId;
	private boolean			bypassFormServiceEr;
	private String			version;
	private String			formMode;

	protected ServiceRequestStepAbstractSpec(String stepType) {
		this.stepType = stepType;
	}

	/**
	 * The type attribute value the step was read under, for example "formRequest".
	 */
	public String getStepType() {
		return this.stepType;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setBypassFormServiceEr(boolean bypassFormServiceEr) {
		this.bypassFormServiceEr = bypassFormServiceEr;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setFormMode(String formMode) {
		this.formMode = formMode;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ServiceRequestStepAbstractSpec that = (ServiceRequestStepAbstractSpec) o;
		return bypassFormServiceEr == that.bypassFormServiceEr && Objects.equals(stepType, that.stepType)
			&& Objects.equals(appId, that.appId) && Objects.equals(version, that.version)
			&& Objects.equals(formMode, that.formMode);
	}

	@Override
	public int hashCode() {
		return Objects.hash(stepType, appId, bypassFormServiceEr, version, formMode);
	}
}
