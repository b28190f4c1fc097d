// Stand-in for the 3D engine (jME 1.0 API): line segments between pairs of vertices.
package com.jme.scene;

import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

public class Line extends Geometry {

    private final ColorRGBA[] colors;
    private float lineWidth = 1f;

    public Line(String name, Vector3f[] vertices, Vector3f[] normals, ColorRGBA[] colors,
            Vector2f[] texCoords) {
        super(name);
        setVertices(vertices);
        this.colors = colors;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
