package zenratec.tools;

import com.jme.math.Vector3f;
import com.jme.scene.TriMesh;

/**
 * Half of a torus in the x-y plane, centred on the origin: a tube around a half circle that runs
 * from +x over +y to -x. Used for the similarity arcs between two cells of a row.
 */
public class HalfTorus extends TriMesh {

	/**
	 * Creates the half torus.
	 * @param name the name of the mesh
	 * @param circleSamples the steps along the half circle
	 * @param radialSamples the steps around the tube
	 * @param innerRadius the radius of the tube
	 * @param outerRadius the radius of the half circle
	 * @param heightScale scales the height of the arch, 1 gives a true half circle
	 */
	public HalfTorus(String name, int circleSamples, int radialSamples, float innerRadius,
			float outerRadius, float heightScale) {
		super(name);

		Vector3f[] vertices = new Vector3f[(circleSamples + 1) * radialSamples];
		for (int i = 0; i <= circleSamples; i++) {
			// The ring at angle 0 lies on +x, the one at PI on -x.
			double circleAngle = Math.PI * i / circleSamples;
			Vector3f outward = new Vector3f((float) Math.cos(circleAngle), (float) Math.sin(circleAngle), 0f);
			Vector3f ringCenter = new Vector3f(outward.x * outerRadius, outward.y * outerRadius * heightScale, 0f);
			for (int j = 0; j < radialSamples; j++) {
				// The tube is drawn in the plane of the outward direction and z.
				double tubeAngle = 2 * Math.PI * j / radialSamples;
				Vector3f offset = outward.mult((float) Math.cos(tubeAngle) * innerRadius);
				offset.z = (float) Math.sin(tubeAngle) * innerRadius;
				vertices[i * radialSamples + j] = ringCenter.add(offset);
			}
		}

		// Two triangles join each step along the half circle and around the tube.
		int[] indices = new int[circleSamples * radialSamples * 6];
		int k = 0;
		for (int i = 0; i < circleSamples; i++) {
			for (int j = 0; j < radialSamples; j++) {
				int a = i * radialSamples + j;
				int b = i * radialSamples + (j + 1) % radialSamples;
				int c = a + radialSamples;
				int d = b + radialSamples;
				indices[k++] = a;
				indices[k++] = c;
				indices[k++] = b;
				indices[k++] = b;
				indices[k++] = c;
				indices[k++] = d;
			}
		}
		reconstruct(vertices, indices);
	}
}
