// Stand-in for the 3D engine (jME 1.0 API): a bound around a geometry's vertices, for picking.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Ray;
import com.jme.math.Vector3f;

public abstract class BoundingVolume {

    /** A new, empty bound of the same kind. */
    public abstract BoundingVolume newInstance();

    public abstract void computeFromPoints(Vector3f[] points);

    /** This bound moved from model space by the given rotation, translation and scale. */
    public abstract BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale);

    /** The distance along the ray to where it enters this bound, or -1 when it misses. */
    public abstract float intersectsWhere(Ray ray);
}
