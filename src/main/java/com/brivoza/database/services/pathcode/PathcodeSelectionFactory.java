/*
 * Builds the condition the service cache uses to read one environment's F00941 row: the
 * environment field equal to the environment held in a PathcodeKey.
 */
package com.brivoza.database.services.pathcode;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F00941;

/**
 * Selects the environment detail (F00941) row of the environment in a PathcodeKey.
 */
class PathcodeSelectionFactory
    implements
        JDBServiceSelectionFactory
    {
    static final PathcodeSelectionFactory
        INSTANCE = new PathcodeSelectionFactory();

    /**
     * Private, so the stateless INSTANCE is the one factory in use.
     */
    private PathcodeSelectionFactory()
        {
        }

    @Override
    public JDBSelection newSelection(JDBServiceKey key)
        {
        // The cast needs a PathcodeKey; any other key throws ClassCastException.
        return (new JDBFieldComparison(F00941.ENVIRONMENT_FIELD, JDBComparisonOp.EQ,
            ((PathcodeKey)key).environment()));
        }
    }
