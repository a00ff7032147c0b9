package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import com.galtavo.enterpriseone.utility.spec.udo.rest.notification.ShortcutSpec;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The shortcut of a message step: the notification shortcut (application, form and version), with
 * its form interconnect values keyed by id as the service request parser reads them.
 */
public class ShortCutSpec extends ShortcutSpec {

	private final Map<Long, FormInputSpec>	formInterconnects	= new TreeMap<Long, FormInputSpec>();

	public Map<Long, FormInputSpec> getFormInterconnects() {
		return this.formInterconnects;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj) && Objects.equals(this.formInterconnects, ((ShortCutSpec) obj).formInterconnects);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + this.formInterconnects.hashCode();
	}
}
