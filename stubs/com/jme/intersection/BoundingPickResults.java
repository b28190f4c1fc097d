// Stand-in for the 3D engine (jME 1.0 API): picks by bounding volume, as PickResults does.
package com.jme.intersection;

public class BoundingPickResults extends PickResults {
}
