package zenratec.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mayday.core.Probe;
import mayday.core.ProbeListViewer;

import zenratec.tools.Tools;

/**
 * Expression matrix indexed data[gene][sample], each value scaled into [-127..127]. genes and
 * samples hold the row and column names.
 */
public class DataSet
{
	public byte[][]			data = null;			// the expression data
	public String[]			samples = null;	// names of the samples
	public String[]			genes = null;		// names of the genes

	/**
	 * returns number of genes.
	 *
	 * @return Number of genes
	 */
	public int getNumberOfGenes()
	{
		return data.length;
	}	
	
	
	/**
	 * returns number of samples.
	 *
	 * @return Number of Samples
	 */
	public int getNumberOfSamples()
	{
		// Uses the length of the first row, so it throws when there are no genes.
		return data[0].length;
	}
		
	/**
	 * Returns the expression value of a gene in one sample.
	 * 
	 * @param gene - index of the gene
	 * @param sample - index of the sample
	 * @return the expression value [-127 .. 127]
	 */
	public byte getGeneExpression(int gene, int sample)
	{
		return data[gene][sample];
	}
	
	/**
	 * Create a random data set for testing.
	 */
	public void randomize()	
	{
		// Only data is replaced; genes and samples keep their previous contents.
		data = Tools.createRandomVisualizationMatrix(50, 5);
	}
	
	/**
	 * initialize the dataset from a MAYDAY ProbeListViewer object
	 * 
	 * @param viewer - the ProbeListViewer
	 */
	public void fromMayday(ProbeListViewer viewer)
	{
		final List probes = viewer.getUniqueProbes(null);
		int numGenes = probes.size();
		// The first probe sets the sample count. An empty probe list fails here, and a later probe
		// with more experiments runs past the row end.
		int numSamples = ((Probe)probes.get(0)).getNumberOfExperiments();
		int valBuf;
		double l_scaleMax;
		Double l_maxValue, l_minValue;
		
		// find max and min values of current expression data
		l_maxValue = viewer.getDataSet().getMasterTable().getMaxValue(3);
		if(l_maxValue==null) l_maxValue = 15.;
		l_minValue = viewer.getDataSet().getMasterTable().getMinValue(3);
		if(l_minValue==null) l_minValue = -15.;
		// The largest magnitude on either side sets one scale for both signs. Example: min -6 and
		// max 4 give transform(6).
		l_scaleMax = viewer.transform(Math.max(Math.abs(l_minValue), Math.abs(l_maxValue)));
		
		genes = new String[numGenes];
		samples = new String[numSamples];
		prepareDataArray(numGenes, numSamples);
		
		// loop over all probes
		for (int i = 0; i < probes.size(); i++)
		{
			final Probe p = (Probe) probes.get(i);
			genes[i] = p.getDisplayName();
			
			for (int j = 0; j < p.getNumberOfExperiments(); j++)
			{
				// scale the value to [-127..127]
				valBuf = (int) Math.round(p.getValue(j) * 128 / l_scaleMax);
				// A value equal to the scale maximum maps to 128 and is clamped to 127. The
				// symmetric clamp keeps -128 out of the data.
				if(valBuf > 127) valBuf = 127; 
				if(valBuf < -127) valBuf = -127;
				
				data[i][j] = (byte)valBuf;
				
				if (i == 0)
					samples[j] = viewer.getDataSet().getMasterTable().getExperimentName(j);
			}
		}
	}
	
	/**
	 * initialize the dataset from an URL pointing to a tabular text file
	 * 
	 * @param url - location of the file to load
	 */
	public void fromURL(URL url)
	{
		BufferedReader reader;
		try
		{
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			fromBufferedReader(reader);
			reader.close();
		} catch (IOException e) { e.printStackTrace(); }
		
	}
	
	/**
	 * initialize the dataset from a tabular text file
	 * 
	 * @param file - file to load
	 */
	public void fromFile(File file)
	{
		BufferedReader reader;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			fromBufferedReader(reader);
			reader.close();
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * initialize the dataset from a BufferedReader object
	 * 
	 * @param reader - the input stream
	 */
	public void fromBufferedReader(BufferedReader reader)
	{	
		String line;
		String[] lineData;
		ArrayList<double[]> rowValues;
		ArrayList<String> geneNames;
		
		// get first line: contains sample names
		try
		{
			// The first header column is skipped. Empty input yields null here and ends in the
			// catch below.
			line = reader.readLine();
			lineData = line.split("\t");
			String[] samples = new String[lineData.length-1];
			for(int i=0;i<samples.length;i++) samples[i] = lineData[i+1];
			
			// find the largest magnitude and collect gene names and values
			double max = -Double.MAX_VALUE;
			geneNames = new ArrayList<String>();
			rowValues = new ArrayList<double[]>();
			while ((line = reader.readLine()) !=null)
			{
				lineData = line.split("\t");
				geneNames.add(lineData[0]);
				
				double[] row = new double[samples.length];
				rowValues.add(row);
				for(int i=0;i<samples.length;i++)
				{
					// A row shorter than the header, or a non-numeric field, throws. Extra fields
					// are ignored.
					row[i] = Double.parseDouble(lineData[i+1]);
					if(Math.abs(row[i]) > max) max = Math.abs(row[i]); 
				}
			}
			genes = new String[geneNames.size()];
			genes = geneNames.toArray(genes);
			// samples, genes and data are replaced only after the whole input has parsed. A failed
			// parse leaves them as they were.
			this.samples = samples;
			prepareDataArray(genes.length,samples.length);
			
			// scale values in [-127..127]
			// and store in the data structure
			int valBuf;
			for(int i=0;i<genes.length;i++)
				for(int j=0;j<samples.length;j++)
				{
					valBuf = (int) Math.round(rowValues.get(i)[j] * 128 / max);
					if(valBuf > 127) valBuf = 127; 
					if(valBuf < -127) valBuf = -127;
					data[i][j] = (byte)valBuf;
				}
			
		} catch (Exception e) {e.printStackTrace();}
	}
	
	private void prepareDataArray(int genes, int samples)
	{
		System.out.print("Preparing DataSet... ");
		data = new byte[genes][samples];
		for(int i=0;i<genes;i++)
			for(int j=0;j<samples;j++)
				data[i][j] = 0;
		
		System.out.println("done");
	}
}
