package com.brivoza.database.services.packagelookup;

/**
 * The deployment status of an enterprise server (F9651), UNDEFINED when it has none.
 */
public enum ServerDeploymentStatus
{
   UNAVAILABLE, PRE_DEPLOYMENT, PRODUCTION, UNDEFINED
}
