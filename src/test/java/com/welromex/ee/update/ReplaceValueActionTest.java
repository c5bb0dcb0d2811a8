/*
 * Tests ReplaceValueAction on a small linked-tree document that is rebuilt before each test. Each
 * test picks nodes with XPath, applies an action with a null context, and checks the changed tree,
 * the action's phase, the node's type or the set of affected roots.
 */
package com.welromex.ee.update;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.*;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.om.*;
import net.sf.saxon.s9api.*;
import net.sf.saxon.type.BuiltInAtomicType;
import org.junit.*;

/**
 * Tests of {@link ReplaceValueAction}, which reads no context
 */
public class ReplaceValueActionTest {

    private final XPathCompiler xpath = new Processor(false).newXPathCompiler();
    /**
     * JUnit makes a new instance for each test, so each test starts with this set empty.
     */
    private final Set<MutableNodeInfo> roots = new HashSet<>();
    private XdmNode doc;

    @Before
    public void build() throws Exception {
        DocumentBuilder builder = xpath.getProcessor().newDocumentBuilder();
        // The linked tree model makes the selected nodes castable to MutableNodeInfo.
        builder.setTreeModel(TreeModel.LINKED_TREE);
        doc = builder.build(new StreamSource(new StringReader("<a x='1'><b>t<c/></b><!--c--><?p d?></a>")));
    }

    @Test
    public void replacesEachKindInItsPhase() throws Exception {
        // The expected phases follow the XPath result order: attribute, element, comment,
        // processing instruction.
        int[] phases = {1, 4, 1, 1};
        int i = 0;
        for (XdmItem node : xpath.evaluate("//@x, //b, //comment(), //processing-instruction()", doc)) {
            ReplaceValueAction action = new ReplaceValueAction("v" + i, (MutableNodeInfo) node.getUnderlyingValue());
            assertEquals(phases[i++], action.getApplyPhase());
            action.apply(null, roots);
        }
        assertEquals("<a x=\"v0\"><b>v1</b><!--v2--><?p v3?></a>", xpath.evaluateSingle("serialize(/)", doc).toString());
        // All four nodes share one document, so the set holds its root only once.
        assertEquals(Set.of(doc.getUnderlyingNode()), roots);
    }

    @Test
    public void emptiedTextLeavesTreeButReportsItsRoot() throws Exception {
        MutableNodeInfo text = (MutableNodeInfo) xpath.evaluateSingle("//text()", doc).getUnderlyingValue();
        new ReplaceValueAction("", text).apply(null, roots);
        // An empty value detaches the text node from its parent.
        assertNull(text.getParent());
        assertEquals(Set.of(doc.getUnderlyingNode()), roots);
    }

    @Test
    public void replacedAttributeLosesTypeAnnotation() throws Exception {
        MutableNodeInfo attr = (MutableNodeInfo) xpath.evaluateSingle("//@x", doc).getUnderlyingValue();
        attr.setTypeAnnotation(BuiltInAtomicType.INTEGER);
        new ReplaceValueAction("2", attr).apply(null, roots);
        assertEquals(BuiltInAtomicType.UNTYPED_ATOMIC, attr.getSchemaType());
    }
}
