/*
 * Callbacks for a newly selected cell or a gene picked by name.
 */
package zenratec.ui;

public interface GeneSelectedListener {
	public void newCellSelected();
	public void geneSelectedByName(String name);
}
