// Stand-in for the 3D engine (jME 1.0 API): a spatial with vertices. It is picked when the ray
// meets its model bound moved into the world; cull modes do not matter for picking.
package com.jme.scene;

import com.jme.intersection.PickResults;
import com.jme.math.Ray;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.batch.TriangleBatch;

public abstract class Geometry extends Spatial {

    private final TriangleBatch batch = new TriangleBatch(this);
    private Vector3f[] vertices = new Vector3f[0];
    private ColorRGBA solidColor;

    public Geometry(String name) {
        super(name);
    }

    public Vector3f[] getVertices() {
        return vertices;
    }

    protected void setVertices(Vector3f[] vertices) {
        this.vertices = vertices;
    }

    public void setSolidColor(ColorRGBA color) {
        solidColor = color;
    }

    public void updateModelBound() {
        if (modelBound != null) {
            modelBound.computeFromPoints(getVertices());
        }
    }

    public void findPick(Ray ray, PickResults results) {
        if (!isCollidable() || modelBound == null) {
            return;
        }
        float distance = modelBound.transform(getWorldRotation(), getWorldTranslation(), getWorldScale())
                .intersectsWhere(ray);
        if (distance >= 0) {
            results.addPick(ray, batch, distance);
        }
    }
}
