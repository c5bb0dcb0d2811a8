package com.welromex.ee.update;

import java.util.Set;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.om.MutableNodeInfo;
import net.sf.saxon.om.NodeInfo;

/**
 * An action on a pending update list
 */
public abstract class PendingUpdateAction {

    /** Apply the action, adding the root of each changed tree to affectedRootSet */
    public abstract void apply(XPathContext context, Set<MutableNodeInfo> affectedRootSet);

    /** Return the node that the action changes */
    public abstract NodeInfo getTargetNode();

    /** Return the phase in which the action is applied */
    public abstract int getApplyPhase();
}
