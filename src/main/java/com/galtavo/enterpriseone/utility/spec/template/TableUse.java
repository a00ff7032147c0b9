package com.galtavo.enterpriseone.utility.spec.template;

/**
 * A table a program uses, with the operation last seen on it. Held in EnterpriseOneSpecObject's
 * tables map under the table name.
 */
public class TableUse {

    private String name;
    private String operation;

    public void setName(String name) {
        this.name = name;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

}
