// Stand-in for the 3D engine (jME 1.0 API): a spatial with children.
package com.jme.scene;

import java.util.ArrayList;
import java.util.List;

import com.jme.intersection.PickResults;
import com.jme.math.Ray;

public class Node extends Spatial {

    private final List<Spatial> children = new ArrayList<Spatial>();

    public Node() {
    }

    public Node(String name) {
        super(name);
    }

    /** Adds the child, taking it from its former parent first. */
    public int attachChild(Spatial child) {
        // A null child throws here, where jME ignores it. A child already under this node is also
        // detached and added again at the end, where jME leaves it as it is.
        if (child.parent != null) {
            child.parent.detachChild(child);
        }
        child.parent = this;
        children.add(child);
        return children.size();
    }

    public int detachChild(Spatial child) {
        if (child != null && children.remove(child)) {
            child.parent = null;
        }
        return children.size();
    }

    public void detachAllChildren() {
        for (Spatial child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public List<Spatial> getChildren() {
        return children;
    }

    /** The first spatial of that name below this node, children before grandchildren. */
    public Spatial getChild(String name) {
        for (Spatial child : children) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        for (Spatial child : children) {
            if (child instanceof Node) {
                Spatial found = ((Node) child).getChild(name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void findPick(Ray ray, PickResults results) {
        if (isCollidable()) {
            for (Spatial child : children) {
                child.findPick(ray, results);
            }
        }
    }
}
