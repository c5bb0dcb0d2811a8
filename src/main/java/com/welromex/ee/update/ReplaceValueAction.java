package com.welromex.ee.update;

import java.util.Set;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.om.MutableNodeInfo;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.type.Type;

/**
 * Pending update action corresponding to a replace value of ...  expression
 */
public class ReplaceValueAction extends PendingUpdateAction {

    private String content;

    // The node whose value is to be replaced
    private MutableNodeInfo targetNode;

    /**
     * Create an instance of the pending update action
     *
     * @param content    A string that will be converted into either a text node, comment, processing instruction or
     *                   attribute node according to the kind of node referenced by targetNode
     * @param targetNode The target node to receive the string value.
     */

    ReplaceValueAction(String content, MutableNodeInfo targetNode) {
        this.content = content;
        this.targetNode = targetNode;
    }

    /**
     * Execute the pending update action
     *
     * @param affectedRootSet   the root set of common ancestors that will receive listener notifications for any
     *                          change
     */
    @Override
    public void apply(XPathContext context, Set<MutableNodeInfo> affectedRootSet) {
        // The root is taken before the value changes, so the notification goes to the tree that
        // held the node when the update was applied.
        NodeInfo root = targetNode.getRoot();
        targetNode.replaceStringValue(content);
        int kind = targetNode.getNodeKind();
        // Elements, text nodes and attributes lose their type annotation once their value changes
        if (kind == Type.ELEMENT || kind == Type.TEXT || kind == Type.ATTRIBUTE) {
            targetNode.removeTypeAnnotation();
        }
        // The cast assumes the root of a mutable node is itself a MutableNodeInfo; a set entry
        // makes repeated updates in the same tree notify it once.
        affectedRootSet.add((MutableNodeInfo) root);
    }

    @Override
    public NodeInfo getTargetNode() {
        return targetNode;
    }

    /**
     * Return the phase in which the update is to take place.
     * <p>Updates to element nodes take place in phase 4
     * Updates to all other nodes take place in phase 1
     *
     * @return an integer, the apply phase to which this update action belongs.
     */

    @Override
    public int getApplyPhase() {
        // The phase depends on the node kind at the time of the call.
        return targetNode.getNodeKind() == Type.ELEMENT ? 4 : 1;
    }

}
