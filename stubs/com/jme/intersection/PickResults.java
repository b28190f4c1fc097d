// Stand-in for the 3D engine (jME 1.0 API): the geometries a ray met, nearest first when
// distances are checked.
package com.jme.intersection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.jme.math.Ray;
import com.jme.scene.batch.TriangleBatch;

public abstract class PickResults {

    private final List<PickData> picks = new ArrayList<PickData>();
    private boolean checkDistance;

    public void addPick(Ray ray, TriangleBatch target, float distance) {
        picks.add(new PickData(ray, target, distance));
        if (checkDistance) {
            picks.sort(Comparator.comparingDouble(PickData::getDistance));
        }
    }

    public void setCheckDistance(boolean checkDistance) {
        this.checkDistance = checkDistance;
    }

    public int getNumber() {
        return picks.size();
    }

    public PickData getPickData(int i) {
        return picks.get(i);
    }

    public void clear() {
        picks.clear();
    }
}
