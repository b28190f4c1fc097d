// Stand-in for the 3D engine (jME 1.0 API): a node of the scene graph with its local transform
// and settings. World values are derived from the parent chain whenever they are read, so the
// update... calls have nothing to do.
package com.jme.scene;

import com.jme.bounding.BoundingVolume;
import com.jme.intersection.PickResults;
import com.jme.math.Quaternion;
import com.jme.math.Ray;
import com.jme.math.Vector3f;
import com.jme.scene.state.RenderState;

public abstract class Spatial {

    private String name;
    Node parent;
    private Vector3f localTranslation = new Vector3f();
    private final Quaternion localRotation = new Quaternion();
    private final Vector3f localScale = new Vector3f(1, 1, 1);
    private int cullMode;
    private int lightCombineMode;
    private int textureCombineMode;
    private int renderQueueMode;
    private final RenderState[] renderStates = new RenderState[RenderState.RS_MAX_STATE];
    private boolean collidable = true;
    protected BoundingVolume modelBound;

    public Spatial() {
    }

    public Spatial(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Node getParent() {
        return parent;
    }

    public Vector3f getLocalTranslation() {
        return localTranslation;
    }

    /** Keeps the given vector itself, so later changes to it move this spatial. */
    public void setLocalTranslation(Vector3f localTranslation) {
        this.localTranslation = localTranslation;
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public Vector3f getLocalScale() {
        return localScale;
    }

    public Quaternion getWorldRotation() {
        return parent == null ? new Quaternion().set(localRotation)
                : parent.getWorldRotation().mult(localRotation);
    }

    public Vector3f getWorldScale() {
        return parent == null ? new Vector3f(localScale)
                : parent.getWorldScale().multLocal(localScale);
    }

    public Vector3f getWorldTranslation() {
        if (parent == null) {
            return new Vector3f(localTranslation);
        }
        Vector3f t = new Vector3f(localTranslation).multLocal(parent.getWorldScale());
        return parent.getWorldRotation().multLocal(t).addLocal(parent.getWorldTranslation());
    }

    /** 0 shows this spatial, 2 hides it and everything under it. */
    public void setCullMode(int cullMode) {
        this.cullMode = cullMode;
    }

    public int getCullMode() {
        return cullMode;
    }

    public void setLightCombineMode(int mode) {
        lightCombineMode = mode;
    }

    public void setTextureCombineMode(int mode) {
        textureCombineMode = mode;
    }

    public void setRenderQueueMode(int mode) {
        renderQueueMode = mode;
    }

    public void setRenderState(RenderState rs) {
        renderStates[rs.getType()] = rs;
    }

    public RenderState getRenderState(int type) {
        return renderStates[type];
    }

    public void setIsCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public boolean isCollidable() {
        return collidable;
    }

    /** Takes a new bound of the given kind; updateModelBound fits it to the vertices. */
    public void setModelBound(BoundingVolume bound) {
        modelBound = bound == null ? null : bound.newInstance();
    }

    public void updateModelBound() {
    }

    public void updateRenderState() {
    }

    public void updateWorldBound() {
    }

    public void updateWorldVectors() {
    }

    public void updateWorldData(float time) {
    }

    public abstract void findPick(Ray ray, PickResults results);
}
