package zenratec.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import zenratec.core.ZenraTec;
import zenratec.core.ZenraTec.Alignment;
import zenratec.core.ZenraTec.ArcMode;
import zenratec.core.ZenraTec.ColoringMode;
import zenratec.core.ZenraTec.GeneLinkMode;

/**
 * Creates the control panel with the specific settings for this application.
 * 
 */
public class ZenraTecControls extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Each component field stays null until its getter first runs, and after that the getter
	 * returns that same instance. Reach components through their getters, not the fields, so that
	 * a control is never used before it is built.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel visualsPanel = null;
	private JPanel filtersPanel = null;
	private JComboBox comboColoring = null;
	private JPanel coloringPanel = null;
	private JPanel panelAlignmentPanel = null;
	private ZenraTec zenratec = null;
	private JPanel labelPanel = null;
	private JCheckBox cbPanelLabels = null;
	private JPanel arcPanel = null;
	private JPanel arcModePanel = null;
	private JRadioButton rbArcsOff = null;
	private JRadioButton rbAllArcs = null;
	private JRadioButton rbArcsOnHover = null;
	private JPanel arcFilterPanel = null;
	private JPanel arcSimilarPanel = null;
	private JSlider arcSimilarSlider = null;
	private JPanel arcDissimilarPanel = null;
	private JSlider arcDissimilarSlider = null;
	private ButtonGroup arcButtonGroup = null;
	private JPanel arcScalePanel = null;
	private JSlider arcScaleSlider = null;
	private ButtonGroup alignButtonGroup = null;
	private JRadioButton rbAlignBottom = null;
	private JRadioButton rbAlignCenter = null;
	private JPanel geneLinksPanel = null;
	private JPanel geneLinkModePanel = null;
	private JRadioButton rbGeneLinksOff = null;
	private JRadioButton rbAllGeneLinks = null;
	private JRadioButton rbGeneLinksOnHover = null;
	private ButtonGroup geneLinksButtonGroup = null;
	private JCheckBox cbHeatMapLabel = null;
	private JPanel geneCombinationFilterPanel = null;
	private JPanel expressionThresholdPanel = null;
	private JSlider expressionThresholdSlider = null;
	private JPanel similarityThresholdPanel = null;
	private JSlider similarityThresholdSlider = null;
	private JPanel dissimilarityThresholdPanel = null;
	private JSlider dissimilarityThresholdSlider = null;
	private JPanel gcFilterBtnPanel = null;
	private JButton gcFilterCommitBtn = null;

	/**
	 * zenratec must be non-null, because building the controls inside the constructor reads its
	 * current settings for every initial selection.
	 */
	public ZenraTecControls(ZenraTec zenratec) {
		super();

		this.zenratec = zenratec;

		initialize();
	}

	/**
	 * This method initializes the main application panel.
	 */
	private void initialize() {
		// This size applies only until the parent's layout manager sizes the panel.
		this.setSize(250, 409);

		this.setLayout(new BorderLayout());
		// The tabbed pane fills the whole panel, since it is the only component in
		// BorderLayout.CENTER.
		this.add(getTabbedPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes the tabbed pane that contains all the main
	 * application controls.
	 * 
	 * @return The controls tabbed pane.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();

			// Visuals is added first, so it is tab index 0 and is shown initially. Filters is
			// index 1.
			tabbedPane.addTab("Visuals", null, getVisualsPanel(), null);
			tabbedPane.addTab("Filters", null, getFiltersPanel(), null);
		}

		return tabbedPane;
	}

	/**
	 * This method initializes the visuals panel.
	 * 
	 * @return The visuals panel.
	 */
	private JPanel getVisualsPanel() {
		if (visualsPanel == null) {
			visualsPanel = new JPanel();

			// Passing getVisualsPanel() here only works because the field was assigned just above,
			// so the nested call returns the new panel instead of recursing. BoxLayout must be
			// given the same container it lays out. Every panel getter in this class relies on
			// this order.
			visualsPanel.setLayout(new BoxLayout(getVisualsPanel(),
					BoxLayout.Y_AXIS));
			visualsPanel.add(getColoringPanel(), null);
			visualsPanel.add(getPanelAlignmentPanel(), null);
			visualsPanel.add(getLabelPanel(), null);
			visualsPanel.add(getGeneLinksPanel(), null);
			visualsPanel.add(getArcPanel(), null);
			// The vertical glue takes up spare height, so the titled panels stay packed at the
			// top.
			visualsPanel.add(Box.createVerticalGlue());
		}

		return visualsPanel;
	}

	/**
	 * This method initializes the filters panel.
	 * 
	 * @return The filters panel.
	 */
	private JPanel getFiltersPanel() {
		if (filtersPanel == null) {
			filtersPanel = new JPanel();

			filtersPanel.setLayout(new BoxLayout(getFiltersPanel(),
					BoxLayout.Y_AXIS));
			filtersPanel.add(getGeneCombinationFilterPanel(), null);
			// The gene combination filter comes before the arc filter, so it appears above it on
			// the Filters tab.
			filtersPanel.add(getArcFilterPanel(), null);
		}

		return filtersPanel;
	}

	/**
	 * This method initializes the coloring combo-box.
	 * 
	 * @return The coloring combo-box.
	 */
	private JComboBox getComboColoring() {
		if (comboColoring == null) {
			comboColoring = new JComboBox(ColoringMode.values());
			comboColoring.setSelectedItem(zenratec.getColoringMode());

			// Capping only the height stops BoxLayout from stretching the combo vertically while
			// still letting it take the full width.
			comboColoring.setMaximumSize(new Dimension(Integer.MAX_VALUE, 22));
			// The popup shows at most four modes. Any further modes need scrolling.
			comboColoring.setMaximumRowCount(4);
			comboColoring.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The combo model was built from ColoringMode.values(), so the selected index
					// maps straight back to the enum constant in the same order. This listener is
					// added after construction, so the combo's initial selection does not call
					// setColoringMode.
					zenratec.setColoringMode(ColoringMode.values()[comboColoring
							.getSelectedIndex()]);
				}
			});
		}

		return comboColoring;
	}

	/**
	 * This method initializes the coloring panel.
	 * 
	 * @return the coloring panel.
	 */
	private JPanel getColoringPanel() {
		if (coloringPanel == null) {
			coloringPanel = new JPanel();

			coloringPanel.setLayout(new BoxLayout(getColoringPanel(),
					BoxLayout.X_AXIS));
			coloringPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Coloring Mode", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			coloringPanel.add(getComboColoring(), null);
		}

		return coloringPanel;
	}

	/**
	 * This method initializes the panel alignment panel.
	 * 
	 * @return the panel alignment panel.
	 */
	private JPanel getPanelAlignmentPanel() {
		if (panelAlignmentPanel == null) {
			panelAlignmentPanel = new JPanel();

			panelAlignmentPanel.setLayout(new BoxLayout(
					getPanelAlignmentPanel(), BoxLayout.X_AXIS));
			panelAlignmentPanel.setBorder(BorderFactory.createTitledBorder(
					null, "Panel Alignment",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			panelAlignmentPanel.add(getRbAlignBottom(), null);
			panelAlignmentPanel.add(getRbAlignCenter(), null);
			panelAlignmentPanel.add(Box.createHorizontalGlue());
		}

		return panelAlignmentPanel;
	}

	/**
	 * This method initializes the align-bottom radio button.
	 * 
	 * @return The align-bottom radio button.
	 */
	private JRadioButton getRbAlignBottom() {
		if (rbAlignBottom == null) {
			rbAlignBottom = new JRadioButton();

			rbAlignBottom.setText("Bottom");
			// Both alignment buttons share one group, so selecting one clears the other.
			getAlignButtonGroup().add(rbAlignBottom);
			// The button starts out selected only if it matches zenratec's current alignment. If the
			// alignment is neither BOTTOM nor CENTER, the group starts with nothing selected.
			rbAlignBottom.setSelected(zenratec.getPanelAlignment() == Alignment.BOTTOM);
			rbAlignBottom.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// ActionListeners on radio buttons fire on every click, including a click on a
					// button that is already selected. The isSelected check sends the alignment
					// only while this button is chosen.
					if (getRbAlignBottom().isSelected()) {
						zenratec.setPanelAlignment(Alignment.BOTTOM);
					}
				}
			});
		}

		return rbAlignBottom;
	}

	/**
	 * This method initializes the align-center radio button.
	 * 
	 * @return The align-center radio button.
	 */
	private JRadioButton getRbAlignCenter() {
		if (rbAlignCenter == null) {
			rbAlignCenter = new JRadioButton();

			rbAlignCenter.setText("Center");
			getAlignButtonGroup().add(rbAlignCenter);
			rbAlignCenter.setSelected(zenratec.getPanelAlignment() == Alignment.CENTER);
			rbAlignCenter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRbAlignCenter().isSelected()) {
						zenratec.setPanelAlignment(Alignment.CENTER);
					}
				}
			});
		}

		return rbAlignCenter;
	}

	/**
	 * This method initializes the label panel.
	 * 
	 * @return the label panel.
	 */
	private JPanel getLabelPanel() {
		if (labelPanel == null) {
			labelPanel = new JPanel();

			labelPanel.setLayout(new BoxLayout(getLabelPanel(),
					BoxLayout.X_AXIS));
			labelPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Labels", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			labelPanel.add(getCbPanelLabels(), null);
			labelPanel.add(getCbHeatMapLabel(), null);
			labelPanel.add(Box.createHorizontalGlue());
		}

		return labelPanel;
	}

	/**
	 * This method initializes the panel label check box.
	 * 
	 * @return The panel label check box.
	 */
	private JCheckBox getCbPanelLabels() {
		if (cbPanelLabels == null) {
			cbPanelLabels = new JCheckBox();

			cbPanelLabels.setText("Panel Labels");
			// The check box starts from zenratec's current setting. After that, every click pushes
			// the new state, so the two stay in step as long as nothing else changes the setting.
			cbPanelLabels.setSelected(zenratec.isShowPanelLabels());
			cbPanelLabels.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					zenratec.setShowPanelLabels(getCbPanelLabels().isSelected());
				}
			});
		}

		return cbPanelLabels;
	}

	/**
	 * This method initializes the Heat Map label check box.
	 * 
	 * @return The Heat Map label check box.
	 */
	private JCheckBox getCbHeatMapLabel() {
		if (cbHeatMapLabel == null) {
			cbHeatMapLabel = new JCheckBox();

			cbHeatMapLabel.setText("Heat Map Label");
			cbHeatMapLabel.setSelected(zenratec.isShowHeatMapLabel());
			cbHeatMapLabel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					zenratec.setShowHeatMapLabel(getCbHeatMapLabel().isSelected());
				}
			});
		}

		return cbHeatMapLabel;
	}

	/**
	 * This method initializes the arc options panel.
	 * 
	 * @return The arc options panel.
	 */
	private JPanel getArcPanel() {
		if (arcPanel == null) {
			arcPanel = new JPanel();

			arcPanel.setLayout(new BoxLayout(getArcPanel(), BoxLayout.Y_AXIS));
			arcPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Similarity Arcs", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			arcPanel.add(getArcModePanel(), null);
			arcPanel.add(getArcScalePanel(), null);
			arcPanel.add(Box.createHorizontalGlue());
		}

		return arcPanel;
	}

	/**
	 * This method initializes the arc mode panel.
	 * 
	 * @return The arc mode panel.
	 */
	private JPanel getArcModePanel() {
		if (arcModePanel == null) {
			arcModePanel = new JPanel();

			arcModePanel
					.setLayout(new BoxLayout(getArcModePanel(), BoxLayout.X_AXIS));
			arcModePanel.add(getRbArcsOff(), null);
			arcModePanel.add(getRbAllArcs(), null);
			arcModePanel.add(getRbArcsOnHover(), null);
			arcModePanel.add(Box.createHorizontalGlue());
		}

		return arcModePanel;
	}

	/**
	 * This method initializes the arcs off radio button.
	 * 
	 * @return The arcs off radio button.
	 */
	private JRadioButton getRbArcsOff() {
		if (rbArcsOff == null) {
			rbArcsOff = new JRadioButton();

			rbArcsOff.setText("Off");
			getArcButtonGroup().add(rbArcsOff);
			// The initial state is copied from zenratec before the listener is attached, and
			// setSelected does not fire ActionEvents, so building the button never calls
			// setArcMode.
			rbArcsOff.setSelected(zenratec.getArcMode() == ArcMode.OFF);
			rbArcsOff.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// This guard follows the same rule as the alignment buttons. The three arc
					// mode buttons share getArcButtonGroup, so only one mode can be selected at a
					// time.
					if (getRbArcsOff().isSelected()) {
						zenratec.setArcMode(ArcMode.OFF);
					}
				}
			});
		}

		return rbArcsOff;
	}

	/**
	 * This method initializes the show all arcs radio button.
	 * 
	 * @return The show all arcs radio button.
	 */
	private JRadioButton getRbAllArcs() {
		if (rbAllArcs == null) {
			rbAllArcs = new JRadioButton();

			rbAllArcs.setText("All");
			getArcButtonGroup().add(rbAllArcs);
			rbAllArcs.setSelected(zenratec.getArcMode() == ArcMode.ALL);
			rbAllArcs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRbAllArcs().isSelected()) {
						zenratec.setArcMode(ArcMode.ALL);
					}
				}
			});
		}

		return rbAllArcs;
	}

	/**
	 * This method initializes the arcs on hover radio button.
	 * 
	 * @return The arcs on hover radio button.
	 */
	private JRadioButton getRbArcsOnHover() {
		if (rbArcsOnHover == null) {
			rbArcsOnHover = new JRadioButton();

			rbArcsOnHover.setText("On Hover");
			getArcButtonGroup().add(rbArcsOnHover);
			rbArcsOnHover.setSelected(zenratec.getArcMode() == ArcMode.ON_HOVER);
			rbArcsOnHover.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRbArcsOnHover().isSelected()) {
						zenratec.setArcMode(ArcMode.ON_HOVER);
					}
				}
			});
		}

		return rbArcsOnHover;
	}

	/**
	 * This method initializes the arcs filter panel.
	 * 
	 * @return The arcs filter panel.
	 */
	private JPanel getArcFilterPanel() {
		if (arcFilterPanel == null) {
			arcFilterPanel = new JPanel();

			arcFilterPanel.setLayout(new BoxLayout(getArcFilterPanel(),
					BoxLayout.Y_AXIS));
			arcFilterPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Arc Filter", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			arcFilterPanel.add(getArcSimilarPanel(), null);
			arcFilterPanel.add(getArcDissimilarPanel(), null);
		}

		return arcFilterPanel;
	}

	/**
	 * This method initializes the similarity arcs filter panel.
	 * 
	 * @return The similarity arcs filter panel.
	 */
	private JPanel getArcSimilarPanel() {
		if (arcSimilarPanel == null) {
			arcSimilarPanel = new JPanel();

			arcSimilarPanel.setLayout(new BoxLayout(getArcSimilarPanel(),
					BoxLayout.X_AXIS));
			arcSimilarPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Similarity Threshold",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			arcSimilarPanel.add(getArcSimilarSlider(), null);
		}

		return arcSimilarPanel;
	}

	/**
	 * This method initializes the arc similarity slider.
	 * 
	 * @return The arc similarity slider.
	 */
	private JSlider getArcSimilarSlider() {
		if (arcSimilarSlider == null) {
			arcSimilarSlider = new JSlider();

			arcSimilarSlider.setMinimum(0);
			arcSimilarSlider.setMaximum(100);
			arcSimilarSlider.setPaintLabels(true);
			arcSimilarSlider.setMajorTickSpacing(25);
			// The threshold is read as a fraction and shown as a percentage. For example, 0.75
			// shows as 75 and 0.759 truncates to 75. Values outside 0 to 1 are clamped to the
			// slider's 0 to 100 range.
			arcSimilarSlider.setValue((int) (zenratec.getArcSimilarityThreshold() * 100));

			arcSimilarSlider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Only the final position is applied. Intermediate drag events are skipped, so
					// the arc similarity threshold changes once per release.
					if (!getArcSimilarSlider().getValueIsAdjusting()) {
						zenratec.setArcSimilarityThreshold(getArcSimilarSlider().getValue() / 100f);
					}
				}
			});
		}

		return arcSimilarSlider;
	}

	/**
	 * This method initializes the dissimilarity arcs filter panel.
	 * 
	 * @return The dissimilarity arcs filter panel.
	 */
	private JPanel getArcDissimilarPanel() {
		if (arcDissimilarPanel == null) {
			arcDissimilarPanel = new JPanel();

			arcDissimilarPanel.setLayout(new BoxLayout(getArcDissimilarPanel(),
					BoxLayout.X_AXIS));
			arcDissimilarPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Dissimilarity Threshold",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			arcDissimilarPanel.add(getArcDissimilarSlider(), null);
		}

		return arcDissimilarPanel;
	}

	/**
	 * This method initializes the arc dissimilarity slider.
	 * 
	 * @return The arc dissimilarity slider.
	 */
	private JSlider getArcDissimilarSlider() {
		if (arcDissimilarSlider == null) {
			arcDissimilarSlider = new JSlider();

			arcDissimilarSlider.setMinimum(0);
			arcDissimilarSlider.setMaximum(100);
			arcDissimilarSlider.setPaintLabels(true);
			arcDissimilarSlider.setMajorTickSpacing(25);
			// The dissimilarity threshold is stored as a negative number, but the slider runs from
			// 0 to 100, so the sign is flipped. For example, a threshold of -0.4 shows as 40. The
			// cast truncates toward zero, so -0.457 shows as 45.
			arcDissimilarSlider.setValue((int) (-zenratec.getArcDisSimilarityThreshold() * 100));

			arcDissimilarSlider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (!getArcDissimilarSlider().getValueIsAdjusting()) {
						// This reverses the mapping used when the slider was set up: 40 becomes -1
						// * 40 = -40, and -40 / 100f gives -0.4. The float divisor keeps fractions
						// that integer division would drop.
						zenratec.setArcDisSimilarityThreshold(-1 * getArcDissimilarSlider().getValue() / 100f);
					}
				}
			});
		}

		return arcDissimilarSlider;
	}

	/**
	 * This method creates a button group with all the arc options.
	 * 
	 * @return The arc options button group.
	 */
	private ButtonGroup getArcButtonGroup() {
		// The group is created on first use by whichever arc mode button is built first, so all
		// three buttons end up in the same group.
		if (arcButtonGroup == null) {
			arcButtonGroup = new ButtonGroup();
		}

		return arcButtonGroup;
	}

	/**
	 * This method initializes the arc scale panel.
	 * 
	 * @return The arc scale panel.
	 */
	private JPanel getArcScalePanel() {
		if (arcScalePanel == null) {
			arcScalePanel = new JPanel();

			arcScalePanel.setLayout(new BoxLayout(getArcScalePanel(),
					BoxLayout.X_AXIS));
			arcScalePanel.setBorder(BorderFactory.createTitledBorder(null,
					"Arc Scale", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			arcScalePanel.add(getArcScaleSlider(), null);
		}

		return arcScalePanel;
	}

	/**
	 * This method initializes the arc scale slider.
	 * 
	 * @return The arc scale slider.
	 */
	private JSlider getArcScaleSlider() {
		if (arcScaleSlider == null) {
			arcScaleSlider = new JSlider();

			// The slider keeps JSlider's default range of 0 to 100, so the arc scale shown is 0.0
			// to 10.0 in steps of 0.1. For example, a scale of 2.5 shows as 25, and anything above
			// 10 is clamped to 100.
			arcScaleSlider.setValue((int)(zenratec.getArcScale() * 10));
			arcScaleSlider.addChangeListener(new ChangeListener() {
				// Unlike the threshold sliders, this does not check getValueIsAdjusting, so
				// setArcScale is called for every step of a drag.
				public void stateChanged(ChangeEvent e) {
					zenratec.setArcScale(getArcScaleSlider().getValue() / 10f);
				}
			});
		}

		return arcScaleSlider;
	}

	/**
	 * This method creates a button group for the panel alignment options.
	 * 
	 * @return The panel alignment button group.
	 */
	private ButtonGroup getAlignButtonGroup() {
		// Created on first use by the first alignment button, then shared with the second.
		if (alignButtonGroup == null) {
			alignButtonGroup = new ButtonGroup();
		}

		return alignButtonGroup;
	}

	/**
	 * This method initializes the gene links panel.
	 * 
	 * @return The gene links panel.
	 */
	private JPanel getGeneLinksPanel() {
		if (geneLinksPanel == null) {
			geneLinksPanel = new JPanel();

			geneLinksPanel.setLayout(new BoxLayout(getGeneLinksPanel(),
					BoxLayout.Y_AXIS));
			geneLinksPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Gene Links", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			geneLinksPanel.add(getGeneLinkModePanel(), null);
		}

		return geneLinksPanel;
	}

	/**
	 * This method initializes the gene link mode panel.
	 * 
	 * @return The gene link mode panel.
	 */
	private JPanel getGeneLinkModePanel() {
		if (geneLinkModePanel == null) {
			geneLinkModePanel = new JPanel();

			geneLinkModePanel.setLayout(new BoxLayout(getGeneLinkModePanel(),
					BoxLayout.X_AXIS));
			geneLinkModePanel.add(getRbGeneLinksOff(), null);
			geneLinkModePanel.add(getRbAllGeneLinks(), null);
			geneLinkModePanel.add(getRbGeneLinksOnHover(), null);
			geneLinkModePanel.add(Box.createHorizontalGlue());
		}

		return geneLinkModePanel;
	}

	/**
	 * This method initializes the gene links off radio button.
	 * 
	 * @return The gene links off radio button.
	 */
	private JRadioButton getRbGeneLinksOff() {
		if (rbGeneLinksOff == null) {
			rbGeneLinksOff = new JRadioButton();

			rbGeneLinksOff.setText("Off");
			getGeneLinksButtonGroup().add(rbGeneLinksOff);
			// The gene link buttons follow the same pattern as the arc mode buttons, using their
			// own group so they stay independent of the arc selection.
			rbGeneLinksOff.setSelected(zenratec.getGeneLinkMode() == GeneLinkMode.OFF);
			rbGeneLinksOff.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRbGeneLinksOff().isSelected()) {
						zenratec.setGeneLinkMode(GeneLinkMode.OFF);
					}
				}
			});
		}

		return rbGeneLinksOff;
	}

	/**
	 * This method initializes the show all gene links radio button.
	 * 
	 * @return The show all gene links radio button.
	 */
	private JRadioButton getRbAllGeneLinks() {
		if (rbAllGeneLinks == null) {
			rbAllGeneLinks = new JRadioButton();

			rbAllGeneLinks.setText("All");
			getGeneLinksButtonGroup().add(rbAllGeneLinks);
			rbAllGeneLinks.setSelected(zenratec.getGeneLinkMode() == GeneLinkMode.ALL);
			rbAllGeneLinks.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRbAllGeneLinks().isSelected()) {
						zenratec.setGeneLinkMode(GeneLinkMode.ALL);
					}
				}
			});
		}

		return rbAllGeneLinks;
	}

	/**
	 * This method initializes the gene links on hover radio button.
	 * 
	 * @return The gene links on hover radio button.
	 */
	private JRadioButton getRbGeneLinksOnHover() {
		if (rbGeneLinksOnHover == null) {
			rbGeneLinksOnHover = new JRadioButton();

			rbGeneLinksOnHover.setText("On Hover");
			getGeneLinksButtonGroup().add(rbGeneLinksOnHover);
			rbGeneLinksOnHover.setSelected(zenratec.getGeneLinkMode() == GeneLinkMode.ON_HOVER);
			rbGeneLinksOnHover.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRbGeneLinksOnHover().isSelected()) {
						zenratec.setGeneLinkMode(GeneLinkMode.ON_HOVER);
					}
				}
			});
		}

		return rbGeneLinksOnHover;
	}

	/**
	 * This method creates a button group with all the gene link modes.
	 * 
	 * @return The gene link modes button group.
	 */
	private ButtonGroup getGeneLinksButtonGroup() {
		// Created on first use by the first gene link button, then shared by all three gene link
		// modes.
		if (geneLinksButtonGroup == null) {
			geneLinksButtonGroup = new ButtonGroup();
		}

		return geneLinksButtonGroup;
	}

	/**
	 * This method initializes the gene combination filter panel.
	 * 
	 * @return The gene combination filter panel.
	 */
	private JPanel getGeneCombinationFilterPanel() {
		if (geneCombinationFilterPanel == null) {
			geneCombinationFilterPanel = new JPanel();

			geneCombinationFilterPanel.setLayout(new BoxLayout(getGeneCombinationFilterPanel(), BoxLayout.Y_AXIS));
			geneCombinationFilterPanel.setBorder(BorderFactory.createTitledBorder(null, "Gene Combination Filter", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			geneCombinationFilterPanel.add(getExpressionThresholdPanel(), null);
			geneCombinationFilterPanel.add(getSimilarityThresholdPanel(), null);
			geneCombinationFilterPanel.add(getDissimilarityThresholdPanel(), null);
			geneCombinationFilterPanel.add(getGcFilterBtnPanel(), null);
		}

		return geneCombinationFilterPanel;
	}

	/**
	 * This method initializes the expression threshold panel.
	 * 
	 * @return The expression threshold panel.
	 */
	private JPanel getExpressionThresholdPanel() {
		if (expressionThresholdPanel == null) {
			expressionThresholdPanel = new JPanel();

			expressionThresholdPanel.setLayout(new BoxLayout(getExpressionThresholdPanel(), BoxLayout.Y_AXIS));
			expressionThresholdPanel.setBorder(BorderFactory.createTitledBorder(null, "Expression Threshold", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			expressionThresholdPanel.add(getExpressionThresholdSlider(), null);
		}

		return expressionThresholdPanel;
	}

	/**
	 * This method initializes the expression threshold slider.
	 * 
	 * @return The expression threshold slider.
	 */
	private JSlider getExpressionThresholdSlider() {
		if (expressionThresholdSlider == null) {
			expressionThresholdSlider = new JSlider();
			expressionThresholdSlider.setMinimum(0);
			expressionThresholdSlider.setMaximum(100);
			expressionThresholdSlider.setPaintLabels(true);
			expressionThresholdSlider.setMajorTickSpacing(25);
			// Shown as a percentage like the other threshold sliders, so 0.2 appears as 20. The
			// value is not sent back until Commit is pressed.
			expressionThresholdSlider.setValue((int) (zenratec.getExpressionThreshold() * 100));
		}

		return expressionThresholdSlider;
	}

	/**
	 * This method initializes the similarity threshold panel.
	 * 
	 * @return The similarity threshold panel.
	 */
	private JPanel getSimilarityThresholdPanel() {
		if (similarityThresholdPanel == null) {
			similarityThresholdPanel = new JPanel();

			similarityThresholdPanel.setLayout(new BoxLayout(getSimilarityThresholdPanel(), BoxLayout.Y_AXIS));
			similarityThresholdPanel.setBorder(BorderFactory.createTitledBorder(null, "Similarity Threshold", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			similarityThresholdPanel.add(getSimilarityThresholdSlider(), null);
		}

		return similarityThresholdPanel;
	}

	/**
	 * This method initializes the similarity threshold slider.
	 * 
	 * @return The similarity threshold slider.
	 */
	private JSlider getSimilarityThresholdSlider() {
		if (similarityThresholdSlider == null) {
			similarityThresholdSlider = new JSlider();
			similarityThresholdSlider.setMajorTickSpacing(25);
			similarityThresholdSlider.setMinimum(0);
			similarityThresholdSlider.setPaintLabels(true);
			// Set before setMaximum, but the default maximum is already 100, so a threshold of 0.6
			// still shows as 60.
			similarityThresholdSlider.setValue((int) (zenratec.getSimilarityThreshold() * 100));
			similarityThresholdSlider.setMaximum(100);
		}

		return similarityThresholdSlider;
	}

	/**
	 * This method initializes the dissimilarity threshold panel.
	 * 
	 * @return The dissimilarity threshold panel.
	 */
	private JPanel getDissimilarityThresholdPanel() {
		if (dissimilarityThresholdPanel == null) {
			dissimilarityThresholdPanel = new JPanel();

			dissimilarityThresholdPanel.setLayout(new BoxLayout(getDissimilarityThresholdPanel(), BoxLayout.Y_AXIS));
			dissimilarityThresholdPanel.setBorder(BorderFactory.createTitledBorder(null, "Dissimilarity Threshold", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			dissimilarityThresholdPanel.add(getDissimilarityThresholdSlider(), null);
		}

		return dissimilarityThresholdPanel;
	}

	/**
	 * This method initializes the dissimilarity threshold slider.
	 * 
	 * @return The dissimilarity threshold slider.
	 */
	private JSlider getDissimilarityThresholdSlider() {
		if (dissimilarityThresholdSlider == null) {
			dissimilarityThresholdSlider = new JSlider();
			dissimilarityThresholdSlider.setMajorTickSpacing(25);
			dissimilarityThresholdSlider.setMinimum(0);
			dissimilarityThresholdSlider.setPaintLabels(true);
			// Same sign flip as the arc dissimilarity slider: a threshold of -0.3 shows as 30.
			// JSlider keeps its default 0 to 100 range until the setMaximum call below, which sets
			// the same maximum, so calling setValue first has the same effect. Out-of-range values
			// are clamped to that range by the slider model.
			dissimilarityThresholdSlider.setValue((int)(-zenratec.getDissimilarityThreshold() * 100.0));
			dissimilarityThresholdSlider.setMaximum(100);
		}

		return dissimilarityThresholdSlider;
	}

	/**
	 * This method initializes the gene combination filter button panel.
	 * 
	 * @return The gene combination filter button panel.
	 */
	private JPanel getGcFilterBtnPanel() {
		if (gcFilterBtnPanel == null) {
			gcFilterBtnPanel = new JPanel();

			gcFilterBtnPanel.setLayout(new BoxLayout(getGcFilterBtnPanel(), BoxLayout.X_AXIS));
			gcFilterBtnPanel.add(getGcFilterCommitBtn(), null);
		}

		return gcFilterBtnPanel;
	}

	/**
	 * This method initializes the gene combination filter commit button.
	 * 
	 * @return The gene combination filter commit button.
	 */
	private JButton getGcFilterCommitBtn() {
		if (gcFilterCommitBtn == null) {
			gcFilterCommitBtn = new JButton();

			gcFilterCommitBtn.setText("Commit");
			// As with the coloring combo, only the height is capped, so the button fills the row
			// width without growing taller.
			gcFilterCommitBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 22));
			// The three gene combination sliders have no listeners of their own. Their values
			// reach zenratec only when this button is pressed, so dragging them alone changes
			// nothing.
			gcFilterCommitBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// All three thresholds are set before createGeneCombinationMatrix is called,
					// so that call runs after every new value is in place. The dissimilarity value
					// is negated as in the arc dissimilarity slider.
					zenratec.setExpressionThreshold(getExpressionThresholdSlider().getValue() / 100f);
					zenratec.setSimilarityThreshold(getSimilarityThresholdSlider().getValue() / 100f);
					zenratec.setDissimilarityThreshold(-1 * getDissimilarityThresholdSlider().getValue() / 100f);

					zenratec.createGeneCombinationMatrix();
				}
			});
		}

		return gcFilterCommitBtn;
	}

}
