/*
 * A Swing settings window for a 3D viewer: it builds menus of check items, a panel of sliders and
 * three clickable color swatches, then hands their current state to callers through getter
 * methods. The getters turn raw slider integers into scaled doubles and swatch colors into float
 * RGBA arrays, reading the widgets on every call, so callers poll rather than being notified. The
 * frame listens to its own swatches, where a click opens a color chooser and stores the pick as
 * the swatch background, and to three sliders, whose changes refresh numeric labels. The
 * constructor must finish initGUI before any getter is called, since every getter reads a field
 * assigned there, and setMaxEdgeStrength and recalibrate let callers rescale slider ranges
 * afterwards.
 */
package visualizer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Configuration GUI for the 3D Visualizer Utility
 *
 */
public class WorldRemote extends javax.swing.JFrame implements MouseListener, ChangeListener{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel8;
    private JLabel jLabel13;
    private JLabel jLabel3;

    private JLabel jLabel12;
    private JLabel jLabel7;
    private JLabel jLabel15;
    private JLabel jLabel14;

    /**
     * Value readouts beside tokenScale, EdgeLg and EdgeSm; stateChanged rewrites all three
     * whenever any of those sliders changes.
     */
    private JLabel tokenScaleLabel;
    private JLabel relLgLabel;
    private JLabel relSmLabel;

    /**
     * Sliders hold plain ints that the getters rescale: fontScale divided by 100, moveSpeed by 50,
     * tokenScale, EdgeLg and EdgeSm by 1000, while axisLines and EdgeSize are returned as they
     * are.
     */
    private JSlider fontScale;
    private JSlider axisLines;
    private JSlider moveSpeed;
    private JSlider EdgeLg;
    private JSlider EdgeSm;
    private JSlider tokenScale;
    private JSlider EdgeSize;


    /**
     * Color swatches whose chosen color is kept as the canvas background; the color getters read
     * getBackground, and mouseClicked tells the swatches apart by the names given to them in
     * initGUI.
     */
    private Canvas bgColor;
    private Canvas fgColor;
    private Canvas axisColor;
    
    /**
     * Built as a JCheckBoxMenuItem in initGUI, so wireRender can read its selected state through
     * the JMenuItem type.
     */
    private JMenuItem renderWire;
    
    /**
     * jMenu2 is assigned twice in initGUI, so after construction it refers to the Forced Shape
     * menu; the Rendering menu stays in the bar because it was added before the field was
     * overwritten.
     */
    private JMenu jMenu2;
    private JMenu jMenu1;
    private JMenu jMenu3;
    private JCheckBoxMenuItem showCrdZ;
    private JCheckBoxMenuItem showCrdY;
    private JCheckBoxMenuItem showCrdX;
    private JCheckBoxMenuItem renderCircleAxis;
    private JCheckBoxMenuItem renderSquareAxis;
    private JCheckBoxMenuItem showLabels;
    private JCheckBoxMenuItem showAxisZ;
    private JCheckBoxMenuItem showAxisY;
    private JCheckBoxMenuItem showAxisX;
    private JCheckBoxMenuItem render3DAxis;
    private JCheckBoxMenuItem renderIsolates;
    
    private JCheckBoxMenuItem colorTokenFont;
    private JCheckBoxMenuItem colorTokenAttribute;
    private JCheckBoxMenuItem renderColorB;
    private JCheckBoxMenuItem renderColorG;
    private JCheckBoxMenuItem renderColorR;
    private JCheckBoxMenuItem colorTokenFile;
    private JCheckBoxMenuItem colorWorldFont;
    
    private JCheckBoxMenuItem shapeSphere;
    private JCheckBoxMenuItem shapePyramid;
    private JCheckBoxMenuItem shapePoint;
    private JCheckBoxMenuItem shapeCube;
    private JCheckBoxMenuItem shapeTorus;
    private JCheckBoxMenuItem shapeCylinder;
    private JCheckBoxMenuItem shapeNone;
    
    
    private JCheckBoxMenuItem edgeColorToken;
    private JCheckBoxMenuItem edgeColorFile;
    
    private JMenuBar jMenuBar1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    /**
     * Each group lets at most one of its check items be selected, so choosing one clears the
     * others. axisGroup holds only the square and circle items, fontGroup the two font color
     * items, tokenColor and edgeColor the by-file and by-object pairs, and ShapeGroup all seven
     * shape items.
     */
    private ButtonGroup axisGroup = new ButtonGroup();
    private ButtonGroup fontGroup = new ButtonGroup();
    private ButtonGroup tokenColor = new ButtonGroup();
    private ButtonGroup edgeColor = new ButtonGroup();
    private ButtonGroup ShapeGroup = new ButtonGroup();
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    /**
     * The look and feel is set before initGUI so the components it creates pick it up; if setting
     * it fails, the trace is printed and the default look is kept.
     */
    public WorldRemote() {
        super();
        try {
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initGUI();
    }

    /**
     * Generate the GUI components
     */
    private void initGUI() {
        // The whole build sits in one try, so an exception prints its trace and leaves any field
        // not yet reached unassigned.
        try {

            // The content pane holds only jPanel3, sized by the groups set at the end of this
            // method.
            GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
            getContentPane().setLayout(thisLayout);

            this.setSize(427, 391);
            this.setTitle("Environment Configuration");
            // Closing hides the frame instead of disposing it, so the widgets and their settings
            // survive, the getters keep working and the same window can be shown again.
            this.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
            {
                jMenuBar1 = new JMenuBar();
                setJMenuBar(jMenuBar1);
                {
                    // Visibility menu: every item starts selected, and showCrd, showAxis and
                    // showLabels report their states.
                    jMenu1 = new JMenu();
                    jMenuBar1.add(jMenu1);
                    jMenu1.setText("Visibility");
                    {
                        showCrdX = new JCheckBoxMenuItem();
                        jMenu1.add(showCrdX);
                        showCrdX.setSelected(true);
                        showCrdX.setText("Coordinate X");
                    }
                    {
                        showCrdY = new JCheckBoxMenuItem();
                        jMenu1.add(showCrdY);
                        showCrdY.setSelected(true);
                        showCrdY.setText("Coordinate Y");
                    }
                    {
                        showCrdZ = new JCheckBoxMenuItem();
                        jMenu1.add(showCrdZ);
                        showCrdZ.setSelected(true);
                        showCrdZ.setText("Coordinate Z");
                    }
                    {
                        jSeparator2 = new JSeparator();
                        jMenu1.add(jSeparator2);
                    }
                    {
                        showAxisX = new JCheckBoxMenuItem();
                        jMenu1.add(showAxisX);
                        showAxisX.setSelected(true);
                        showAxisX.setText("Axis X");
                    }
                    {
                        showAxisY = new JCheckBoxMenuItem();
                        jMenu1.add(showAxisY);
                        showAxisY.setSelected(true);
                        showAxisY.setText("Axis Y");
                    }
                    {
                        showAxisZ = new JCheckBoxMenuItem();
                        jMenu1.add(showAxisZ);
                        showAxisZ.setSelected(true);
                        showAxisZ.setText("Axis Z");
                    }
                    {
                        jSeparator3 = new JSeparator();
                        jMenu1.add(jSeparator3);
                    }
                    {
                        showLabels = new JCheckBoxMenuItem();
                        jMenu1.add(showLabels);
                        showLabels.setSelected(true);
                        showLabels.setText("Object Labels");
                    }
                } {
                    // Rendering menu: wireframe and isolate toggles, axis style and per-channel
                    // color toggles.
                    jMenu2 = new JMenu();
                    jMenuBar1.add(jMenu2);
                    jMenu2.setText("Rendering");
                    {
                        renderWire = new JCheckBoxMenuItem();
                        jMenu2.add(renderWire);
                        renderWire.setText("Wireframe Objects");
                    }
                    {
                        // Selected by default; hideIsolates returns the opposite of this item, so
                        // isolates are shown unless it is cleared.
                        renderIsolates = new JCheckBoxMenuItem();
                        jMenu2.add(renderIsolates);
                        renderIsolates.setSelected(true);
                        renderIsolates.setText("Show Isolates");
                    }
                    {
                        jSeparator1 = new JSeparator();
                        jMenu2.add(jSeparator1);
                    }
                    {
                        // Square axis is the default pick in axisGroup; sphereAxis reports the
                        // circle item, so it is false until the user switches.
                        renderSquareAxis = new JCheckBoxMenuItem();
                        jMenu2.add(renderSquareAxis);
                        axisGroup.add(renderSquareAxis);
                        renderSquareAxis.setSelected(true);
                        renderSquareAxis.setText("Square Axis");
                    }
                    {
                        renderCircleAxis = new JCheckBoxMenuItem();
                        jMenu2.add(renderCircleAxis);
                        axisGroup.add(renderCircleAxis);
                        renderCircleAxis.setText("Circle Axis");
                    }
                    {
                        // Not in axisGroup, so the 3D axis toggle is independent of the square or
                        // circle choice.
                        render3DAxis = new JCheckBoxMenuItem();
                        jMenu2.add(render3DAxis);
                        render3DAxis.setText("3D Axis");
                    }
                    {
                        jSeparator5 = new JSeparator();
                        jMenu2.add(jSeparator5);
                    }
                    {
                        // All three channel toggles start on; showColor returns them in red,
                        // green, blue order.
                        renderColorR = new JCheckBoxMenuItem();
                        jMenu2.add(renderColorR);
                        renderColorR.setSelected(true);
                        renderColorR.setText("Color - Red");
                    }
                    {
                        renderColorG = new JCheckBoxMenuItem();
                        jMenu2.add(renderColorG);
                        renderColorG.setSelected(true);
                        renderColorG.setText("Color - Green");
                    }
                    {
                        renderColorB = new JCheckBoxMenuItem();
                        jMenu2.add(renderColorB);
                        renderColorB.setSelected(true);
                        renderColorB.setText("Color - Blue");
                    }
                } {
                    // Coloring menu with three exclusive pairs: font color source, object color
                    // source and edge color source.
                    jMenu3 = new JMenu();
                    jMenuBar1.add(jMenu3);
                    jMenu3.setText("Coloring");
                    {
                        // Default of fontGroup; tokenFontColor returns this item, so picking the
                        // world font item makes it false.
                        colorTokenFont = new JCheckBoxMenuItem();
                        jMenu3.add(colorTokenFont);
                        fontGroup.add(colorTokenFont);
                        colorTokenFont.setSelected(true);
                        colorTokenFont.setText("Object Font Color");

                    }
                    {
                        colorWorldFont = new JCheckBoxMenuItem();
                        jMenu3.add(colorWorldFont);
                        fontGroup.add(colorWorldFont);
                        colorWorldFont.setText("World Font Color");
                    }
                    {
                        jSeparator4 = new JSeparator();
                        jMenu3.add(jSeparator4);
                    }
                    {
                        colorTokenFile = new JCheckBoxMenuItem();
                        jMenu3.add(colorTokenFile);
                        tokenColor.add(colorTokenFile);
                        colorTokenFile.setText("Object Color by File");
                    }
                    {
                        // Default of tokenColor; tokenAttributeColor reads this item, so choosing
                        // the by-file item turns it false.
                        colorTokenAttribute = new JCheckBoxMenuItem();
                        colorTokenAttribute.setSelected(true);
                        jMenu3.add(colorTokenAttribute);
                        tokenColor.add(colorTokenAttribute);
                        colorTokenAttribute.setText("Object Coloring by Attribute");
                    }{
                        // jSeparator4 is overwritten with a second separator; both stay in the
                        // menu because each was added when created.
                        jSeparator4 = new JSeparator();
                        jMenu3.add(jSeparator4);
                    }
                    {
                        // edgeColorFile reads this item; it starts cleared because its group
                        // partner is the default.
                        edgeColorFile = new JCheckBoxMenuItem();
                        jMenu3.add(edgeColorFile);
                        edgeColor.add(edgeColorFile);
                        edgeColorFile.setText("Edge Color by File");
                    }
                    {
                        edgeColorToken = new JCheckBoxMenuItem();
                        edgeColorToken.setSelected(true);
                        jMenu3.add(edgeColorToken);
                        edgeColor.add(edgeColorToken);
                        edgeColorToken.setText("Edge Color by Object");
                    }
                } {
                    // Forced Shape menu; reassigning jMenu2 here does not remove the Rendering
                    // menu already added to the bar.
                    jMenu2 = new JMenu();
                    jMenuBar1.add(jMenu2);
                    jMenu2.setText("Forced Shape");

                    {
                        // Default of ShapeGroup; forceShape returns the negation of this item, so
                        // it is false until one of the six shape items is picked.
                        shapeNone = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapeNone);
                        jMenu2.add(shapeNone);
                        shapeNone.setText("No Force");
                        shapeNone.setSelected(true);
                    }
                    {
                        shapeCube = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapeCube);
                        jMenu2.add(shapeCube);
                        shapeCube.setText("Cube");
                    }
                    {
                        shapeCylinder = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapeCylinder);
                        jMenu2.add(shapeCylinder);
                        shapeCylinder.setText("Cylinder");
                    }
                    {
                        shapePoint = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapePoint);
                        jMenu2.add(shapePoint);
                        shapePoint.setText("Point");
                    }
                    {
                        shapePyramid = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapePyramid);
                        jMenu2.add(shapePyramid);
                        shapePyramid.setText("Pyramid");
                    }
                    {
                        shapeTorus = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapeTorus);
                        jMenu2.add(shapeTorus);
                        shapeTorus.setText("Torus");
                    }
                    {
                        shapeSphere = new JCheckBoxMenuItem();
                        ShapeGroup.add(shapeSphere);
                        jMenu2.add(shapeSphere);
                        shapeSphere.setText("Sphere");
                    }

                }
            }{
                // jPanel3 wraps jPanel1, which holds the label column, the sliders and jPanel2,
                // the row of color swatches.
                jPanel3 = new JPanel();
                GroupLayout jPanel7Layout = new GroupLayout(jPanel3);
                jPanel3.setLayout(jPanel7Layout);
                {
                    jPanel1 = new JPanel();
                    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                    jPanel1.setLayout(jPanel1Layout);
                    {
                        // Range 1 to 10000 in thousandths, so the starting value 1000 gives
                        // tokenScale() 1.0. The listener is attached before setValue, so setValue
                        // fires stateChanged while all three readout labels are still null; the
                        // null checks there skip every update.
                        tokenScale = new JSlider();
                        tokenScale.setMinimum(1);
                        tokenScale.setMaximum(10000);
                        tokenScale.addChangeListener(this);
                        tokenScale.setMajorTickSpacing(1*1000);
                        tokenScale.setMinorTickSpacing(1*1000/2);
                        tokenScale.setPaintTicks(true);
                        tokenScale.setValue(1*1000);
                    }   
                    {
                        tokenScaleLabel = new JLabel();
                        // Same format as stateChanged: 1000 / 1000.0 = 1.0 prints as "% 1.000",
                        // %5.3f giving five characters with three decimals.
                        tokenScaleLabel.setText("% "+String.format("%5.3f",(tokenScale.getValue()/1000.0)));
                        tokenScaleLabel.setFont(new java.awt.Font("Tahoma",1,11));
                    }
                    {
                        jLabel12 = new JLabel();
                        jLabel12.setText("Object Scale");
                        jLabel12.setFont(new java.awt.Font("Tahoma",1,11));
                    } {
                        jLabel8 = new JLabel();
                        jLabel8.setText("Font Scale");
                        jLabel8.setFont(new java.awt.Font("Tahoma",1,11));
                    } {
                        jPanel2 = new JPanel();
                        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                        jPanel2.setLayout(jPanel2Layout);
                        {
                            jLabel5 = new JLabel();
                            jLabel5.setText("Font Color");
                            jLabel5.setFont(new java.awt.Font("Tahoma",1,11));
                        } {
                            // Foreground swatch starts white. The name "fgColor" is what
                            // mouseClicked looks for in the source's toString, and only the
                            // background is read back by fgColor().
                            fgColor = new Canvas();
                            fgColor.addMouseListener(this);
                            fgColor.setBackground(new java.awt.Color(255,255,255));
                            fgColor.setForeground(new java.awt.Color(255,255,255));
                            fgColor.setSize(22,22);
                            fgColor.setName("fgColor");
                        } {
                            jLabel2 = new JLabel();
                            jLabel2.setText("Background Color");
                            jLabel2.setFont(new java.awt.Font("Tahoma",1,11));
                        } {
                            jLabel3 = new JLabel();
                            jLabel3.setText("Axis Color");
                            jLabel3.setFont(new java.awt.Font("Tahoma",1,11));
                        } {
                            // Axis swatch starts white; axisColor() returns its background as {1,
                            // 1, 1, 1}.
                            axisColor = new Canvas();
                            axisColor.setName("axisColor");
                            axisColor.setSize(22,22);
                            axisColor.addMouseListener(this);
                            axisColor.setBackground(new java.awt.Color(255,255,255));
                            axisColor.setForeground(new java.awt.Color(255,255,255));
                        } {
                            // Background swatch starts black, so bgColor() returns {0, 0, 0, 1}
                            // until a new color is chosen.
                            bgColor = new Canvas();
                            bgColor.setName("bgColor");
                            bgColor.setSize(22,22);
                            bgColor.addMouseListener(this);
                            bgColor.setBackground(new java.awt.Color(0,0,0));
                            bgColor.setForeground(new java.awt.Color(0,0,0));
                            
                        }
                        // One horizontal row: label, swatch, label, swatch, label, swatch with 10
                        // pixel gaps, each swatch at its preferred 22 by 22 size.
                        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .addGap(10)
                        .addComponent(fgColor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                        .addGap(10)
                        .addComponent(bgColor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addGap(10)
                        .addComponent(axisColor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(27, Short.MAX_VALUE));
                        // Swatches and labels are aligned on a shared baseline so the row reads as
                        // one line.
                        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(fgColor, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bgColor, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(axisColor, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)));
                    }{
                        // Starts as "0" and keeps that text until the first change on EdgeSm,
                        // EdgeLg or tokenScale makes stateChanged write the seven-digit padded
                        // value.
                        relSmLabel = new JLabel();
                        relSmLabel.setText("0");
                        relSmLabel.setFont(new java.awt.Font("Tahoma",1,11));

                    }{
                        // Shows EdgeLg's starting value of 5000 as stateChanged would pad it.
                        relLgLabel = new JLabel();
                        relLgLabel.setText("0005000");
                        relLgLabel.setFont(new java.awt.Font("Tahoma",1,11));

                    } {
                        // setValue(8) runs while the default range of 0 to 100 is still in force,
                        // so 8 is kept and fontScale() starts at 0.08; recalibrate later replaces
                        // the maximum and may reset the value to 100.
                        fontScale = new JSlider();
                        fontScale.setValue(8);
                        fontScale.setMinimum(1);
                        fontScale.setMaximum(100);
                        fontScale.setMajorTickSpacing(10);
                        fontScale.setMinorTickSpacing(20);
                        fontScale.setPaintTicks(true);
                    } {
                        // Axis line count from 1 to 100, labelled every 9 steps; axisLines()
                        // returns the raw count.
                        axisLines = new JSlider();
                        axisLines.setMinimum(1);
                        axisLines.setValue(1);
                        axisLines.setMaximum(100);
                        axisLines.setMajorTickSpacing(9);
                        axisLines.setMinorTickSpacing(5);
                        axisLines.setPaintLabels(true);
                        axisLines.setPaintTicks(true);
                    } {
                        // Default 10 gives speedScale() 10 / 50 = 0.2; the range 1 to 200 maps to
                        // 0.02 through 4.0.
                        moveSpeed = new JSlider();
                        moveSpeed.setValue(10);
                        moveSpeed.setMinimum(1);
                        moveSpeed.setMaximum(200);
                        moveSpeed.setMajorTickSpacing(18);
                        moveSpeed.setMinorTickSpacing(5);
                        moveSpeed.setPaintTicks(true);
                    } {
                        jLabel7 = new JLabel();
                        jLabel7.setText("Movement Speed");
                        jLabel7.setFont(new java.awt.Font("Tahoma",1,11));
                    } {
                        jLabel1 = new JLabel();
                        jLabel1.setText("Axis Lines");
                        jLabel1.setFont(new java.awt.Font("Tahoma",1,11));
                        }
                    {
                        jLabel13 = new JLabel();
                        jLabel13.setText("Edge Line Size");
                        jLabel13.setFont(new java.awt.Font("Tahoma",1,11));
                        }
                    {
                        jLabel14 = new JLabel();
                        jLabel14.setText("Smallest Edge");
                        jLabel14.setFont(new java.awt.Font("Tahoma",1,11));

                    }
                    {
                        jLabel15 = new JLabel();
                        jLabel15.setText("Largest Edge");
                        jLabel15.setFont(new java.awt.Font("Tahoma",1,11));
                    }
                    {
                        // The maximum must be raised to 5000 before setValue, since under the
                        // default maximum of 100 the value would be held at 100; with this order
                        // the starting value 5000 gives maxEdgeStrength() 5.0.
                        EdgeLg = new JSlider();
                        EdgeLg.setMinimum(1);
                        EdgeLg.setMaximum(5000);
                        EdgeLg.setValue(5000);
                        // The listener is added after setValue, so that initial value fires no
                        // event. relLgLabel is created showing it.
                        EdgeLg.addChangeListener(this);
                    }
                    {
                        // Range 0 to 5000 in thousandths, so the starting value 0 gives
                        // minEdgeStrength() 0.0; as with EdgeLg, the initial value is set before
                        // the listener is added.
                        EdgeSm = new JSlider();
                        EdgeSm.setMinimum(0);
                        EdgeSm.setMaximum(5000);
                        EdgeSm.setValue(0);
                        EdgeSm.addChangeListener(this);
                    }
                    {
                        // Whole line widths 1 to 7, snapping to each tick; EdgeSize() returns the
                        // raw int.
                        EdgeSize = new JSlider();
                        EdgeSize.setMinimum(1);
                        EdgeSize.setMaximum(7);
                        EdgeSize.setValue(1);
                        EdgeSize.setSnapToTicks(true);
                        EdgeSize.setMajorTickSpacing(1);
                        EdgeSize.setPaintLabels(true);
                        EdgeSize.setPaintTicks(true);
                    }
                    // Horizontal layout: the swatch row spans the top, then a column of captions,
                    // then the sliders, with the three value readouts beside the edge and object
                    // scale sliders.
                    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(-1, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(jPanel2, jLabel15, LayoutStyle.ComponentPlacement.INDENT)
                        .addGroup(jPanel1Layout.createParallelGroup()
                            .addComponent(jLabel15, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup()
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup()
                                    .addComponent(EdgeLg, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(EdgeSm, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(tokenScale, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup()
                                    .addComponent(relLgLabel, GroupLayout.Alignment.LEADING, 0, 71, Short.MAX_VALUE)
                                    .addComponent(relSmLabel, GroupLayout.Alignment.LEADING, 0, 71, Short.MAX_VALUE)
                                    .addComponent(tokenScaleLabel, GroupLayout.Alignment.LEADING, 0, 71, Short.MAX_VALUE)))
                            .addComponent(EdgeSize, GroupLayout.Alignment.LEADING, 0, 275, Short.MAX_VALUE)
                            .addComponent(fontScale, GroupLayout.Alignment.LEADING, 0, 275, Short.MAX_VALUE)
                            .addComponent(moveSpeed, GroupLayout.Alignment.LEADING, 0, 275, Short.MAX_VALUE)
                            .addComponent(axisLines, GroupLayout.Alignment.LEADING, 0, 275, Short.MAX_VALUE))
                        .addContainerGap()));
                    // Vertical order from top to bottom: axis lines, movement speed, font scale,
                    // object scale, edge size, smallest edge, largest edge, then the swatch row.
                    jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addComponent(axisLines, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addComponent(moveSpeed, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addComponent(fontScale, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(tokenScaleLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                        .addComponent(tokenScale, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addComponent(EdgeSize, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(relSmLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addComponent(EdgeSm, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(relLgLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addComponent(EdgeLg, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(38, Short.MAX_VALUE));
                }
                // jPanel3 simply stretches jPanel1, with a fixed 36 pixel gap below it.
                jPanel7Layout.setHorizontalGroup(jPanel7Layout.createSequentialGroup()
                    .addComponent(jPanel1, 0, 411, Short.MAX_VALUE));
                jPanel7Layout.setVerticalGroup(jPanel7Layout.createSequentialGroup()
                    .addComponent(jPanel1, 0, 312, Short.MAX_VALUE)
                    .addContainerGap(36, 36));
            }

            // The content pane stretches jPanel3 in both directions.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addComponent(jPanel3, 0, 335, Short.MAX_VALUE));
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addComponent(jPanel3, 0, 411, Short.MAX_VALUE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EdgeLg stores thousandths: a value of 5000 gives 5.0 and 3500 gives 3.5.
     */
    public double maxEdgeStrength(){
        return EdgeLg.getValue()/1000.0;
    }
    /**
     * EdgeSm also stores thousandths, so its starting value 0 gives 0.0.
     */
    public double minEdgeStrength(){
        return EdgeSm.getValue()/1000.0;
    }
    /**
     * Rescales both edge sliders from a strength in the same units as the getters. For str = 2.5,
     * EdgeLg's maximum and value both become 3500, so maxEdgeStrength() returns 3.5, and EdgeSm's
     * maximum becomes 2500. The int casts truncate, so str = 0.0015 gives EdgeSm a maximum of 1.
     * Lowering a maximum below a slider's value pulls the value down to it, and since both
     * listeners are attached these changes fire stateChanged and refresh the readouts. updateUI is
     * then called on both sliders so their UI delegates are reinstalled after the range change.
     */
    public void setMaxEdgeStrength(double str){
        EdgeLg.setMaximum((int)(1000*(str+1)));
        EdgeSm.setMaximum((int)(1000*str));

        EdgeLg.setValue((int)(1000*(str+1)));

        EdgeLg.updateUI();
        EdgeSm.updateUI();
    }
    /**
     * Raw slider count from 1 to 100.
     */
    public int axisLines(){
        return axisLines.getValue();
    }
    /**
     * True only when the circle item is picked; because of axisGroup, false means the square axis.
     */
    public boolean sphereAxis(){
        return renderCircleAxis.isSelected();
    }
    public boolean axis3D(){
        return render3DAxis.isSelected();
    }
    /**
     * A new array is built on each call, ordered X, Y, Z.
     */
    public boolean[] showAxis(){
        return new boolean[]{
            showAxisX.isSelected(),
            showAxisY.isSelected(),
            showAxisZ.isSelected()};
    }
    /**
     * A new array in X, Y, Z order from the Visibility menu's coordinate items.
     */
    public boolean[] showCrd(){
        return new boolean[]{
            showCrdX.isSelected(),
            showCrdY.isSelected(),
            showCrdZ.isSelected()};
    }
        /**
         * Entries are the red, green and blue toggles; the fourth entry is always true, giving the
         * same four-slot length as the color getters.
         */
        public boolean[] showColor(){
        return new boolean[]{
            renderColorR.isSelected(),
            renderColorG.isSelected(),
            renderColorB.isSelected(),
            true};
    }
    /**
     * Hundredths: the default 8 gives 0.08, and after recalibrate with reset the value 100 gives
     * 1.0 when the maximum allows it.
     */
    public double fontScale(){
        return fontScale.getValue()/100.0;
    }
    public double speedScale(){
        return moveSpeed.getValue()/50.0;
    }
    /**
     * Thousandths: 1000 gives 1.0, and the range 1 to 10000 gives 0.001 to 10.0.
     */
    public double tokenScale(){
        return tokenScale.getValue()/1000.0;
    }
    public int EdgeSize(){
        return EdgeSize.getValue();
    }
    public boolean showLabels(){
        return showLabels.isSelected();
    }
    public boolean wireRender(){
        return renderWire.isSelected();
    }
    
    /**
     * Each channel of the swatch color is divided by 255 into the 0 to 1 range, in red, green,
     * blue, alpha order; black gives {0, 0, 0, 1}.
     */
    public float[] bgColor(){
        Color c = bgColor.getBackground();
        return new float[]{c.getRed()/255f,c.getGreen()/255f,c.getBlue()/255f,c.getAlpha()/255f};
    }
    public float[] fgColor(){
        Color c = fgColor.getBackground();
        return new float[]{c.getRed()/255f,c.getGreen()/255f,c.getBlue()/255f,c.getAlpha()/255f};
    }
    public float[] axisColor(){
        Color c = axisColor.getBackground();
        return new float[]{c.getRed()/255f,c.getGreen()/255f,c.getBlue()/255f,c.getAlpha()/255f};
    }
    public boolean tokenFontColor(){
        return colorTokenFont.isSelected();
    }
    /**
     * Inverted: returns true only when Show Isolates is cleared.
     */
    public boolean hideIsolates(){
        return !renderIsolates.isSelected();
    }
    public boolean tokenAttributeColor(){
        return colorTokenAttribute.isSelected();
    }
    public boolean edgeColorFile(){
        return edgeColorFile.isSelected();
    }
    /**
     * True whenever any of the six shape items is picked, because ShapeGroup then clears
     * shapeNone.
     */
    public boolean forceShape(){
        return ! shapeNone.isSelected();
    }
    /**
     * ShapeGroup allows at most one of the shape items to be selected, so at most one of the
     * forceShape getters below is true, and all are false while No Force is picked.
     */
    public boolean forceShapeSphere(){
        return shapeSphere.isSelected();
    }
    public boolean forceShapeTorus(){
        return shapeTorus.isSelected();
    }
    public boolean forceShapeCylinder(){
        return shapeCylinder.isSelected();
    }
    public boolean forceShapeCube(){
        return shapeCube.isSelected();
    }
    public boolean forceShapePyramid(){
        return shapePyramid.isSelected();
    }
    public boolean forceShapePoint(){
        return shapePoint.isSelected();
    }
    /**
     * Sets the font scale range from a world size. The cast happens before the division, so
     * world_size 200 gives maximum 200, major ticks 20 and minor ticks 10, while 15.7 gives
     * maximum 15, major ticks 1 and minor ticks 0. With reset, the value becomes 100, or the
     * maximum if that is lower, so a world size of 50 leaves fontScale() at 0.5. fontScale has no
     * listener, so no label changes.
     */
    public void recalibrate(double world_size, boolean reset){
        fontScale.setMaximum((int)world_size);
        fontScale.setMajorTickSpacing((int)world_size/10);
        fontScale.setMinorTickSpacing((int)world_size/20);
        if(reset)
            fontScale.setValue(100);
    }
    /**
     * Component.toString includes the component name, so the name set on each swatch selects the
     * branch. showDialog is modal and returns null on cancel, in which case the swatch keeps its
     * old color.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if(e.getSource().toString().contains("fgColor")){
            Color nc = JColorChooser.showDialog(this, "Choose the Foreground (text) Color", fgColor.getBackground());
            if(nc != null)
                fgColor.setBackground(nc);
        } else if(e.getSource().toString().contains("bgColor")){
            Color nc = JColorChooser.showDialog(this, "Choose the Background Color", bgColor.getBackground());
            if(nc != null)
                bgColor.setBackground(nc);
        } else if(e.getSource().toString().contains("axisColor")){
            Color nc = JColorChooser.showDialog(this, "Choose the Axis Color", axisColor.getBackground());
            if(nc != null)
                axisColor.setBackground(nc);
        }
    }

    /**
     * Only clicks matter; the other MouseListener events are ignored.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
       
    }

    @Override
    public void mouseReleased(MouseEvent e) {
     
    }

    /**
     * Rewrites all three readouts whichever slider fired. The null checks cover construction, when
     * tokenScale's setValue fires before the labels exist. Edge values are zero-padded to seven
     * digits, so 3500 shows as "0003500", and tokenScale 2500 shows as "% 2.500".
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if(e != null){
            if(relSmLabel != null)
                relSmLabel.setText(String.format("%07d",EdgeSm.getValue()));
            if(relLgLabel != null)
                relLgLabel.setText(String.format("%07d",EdgeLg.getValue()));
            if(tokenScaleLabel != null)
                tokenScaleLabel.setText("% "+String.format("%5.3f",(tokenScale.getValue()/1000.0)));
        }
    }
}
