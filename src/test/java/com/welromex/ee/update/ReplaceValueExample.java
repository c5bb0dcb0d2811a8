package com.welromex.ee.update;

import java.io.File;
import java.util.*;

import net.sf.saxon.om.*;
import net.sf.saxon.s9api.*;

/**
 * Replaces the value of each node that an XPath expression selects in an XML file
 */
public class ReplaceValueExample {

    /** Arguments: the XML file, the XPath expression and the new value */
    public static void main(String[] args) throws Exception {
        Processor processor = new Processor(false);
        DocumentBuilder builder = processor.newDocumentBuilder();
        // Nodes of the linked tree are mutable
        builder.setTreeModel(TreeModel.LINKED_TREE);
        XdmNode doc = builder.build(new File(args[0]));
        Set<MutableNodeInfo> roots = new HashSet<>();
        for (XdmItem node : processor.newXPathCompiler().evaluate(args[1], doc)) {
            ReplaceValueAction action = new ReplaceValueAction(args[2], (MutableNodeInfo) node.getUnderlyingValue());
            System.out.println(action.getApplyPhase() + " " + node);
            action.apply(processor.getUnderlyingConfiguration().getConversionContext(), roots);
        }
        System.out.println(doc);
    }
}
