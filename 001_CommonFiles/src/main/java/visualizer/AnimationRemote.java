/*
 * Swing window whose menus and sliders hold the animation and audio settings, which callers read
 * through the getters, and which builds the in-between frames of a time series over DataRemote's
 * data sets. The field sequence indexes the set a step starts from. nextDisplay(slice) blends that
 * set with the next one in list order by slice / Slices(). nextSequence moves on one set, wrapping
 * to the first. resetSequence goes back to set 0 and also sets Display's slice to 0. Objects are
 * copied before they are changed, so a frame never alters the stored sets.
 */
package visualizer;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import CommonFiles.DataSet;
import CommonFiles.ObjectData;
import CommonFiles.SoundUtils;

/**
 * Animation / Audio Interface. A time series runs through the data sets of the Data Set Interface
 * in list order, Slices() frames from each set to the next, from the last back to the first. The
 * audio settings can force the beats, instrument, note and velocity of every object, and limit
 * the channels that sound.
 */
public class AnimationRemote extends JFrame implements ActionListener {

    /** The ObjectData keys copied into the objects of a slice. */
    private static final String[] OBJECT_KEYS = { "ID", "Visible", "Hidden", "Relations", "Size", "Size Alpha",
        "Shape", "Spin Rate X", "Spin Rate Y", "Spin Rate Z", "Note", "Instrument", "Channel", "Velocity", "Beats",
        "Cluster Value", "Colors", "Normalized Note", "Normalized Size", "Normalized Size Alpha",
        "Normalized Spin Rate X", "Normalized Spin Rate Y", "Normalized Spin Rate Z" };

    private JMenuBar jMenuBar1;
    private JMenu jMenu1;
    private JMenuItem resetMenuItem;

    private JCheckBoxMenuItem animate;
    private JCheckBoxMenuItem playSound;
    private JCheckBoxMenuItem animateSpinX;
    private JCheckBoxMenuItem animateSpinY;
    private JCheckBoxMenuItem animateSpinZ;
    private JCheckBoxMenuItem useBeats;
    private JCheckBoxMenuItem useInstrument;
    private JCheckBoxMenuItem useNote;
    private JCheckBoxMenuItem useVelocity;
    private JCheckBoxMenuItem useChannel;
    /**
     * One check item per synthesizer channel, where index i is channel i; its length is fixed in
     * the constructor from the synthesizer's channel count.
     */
    private JCheckBoxMenuItem[] channels;

    private JSlider slices;
    private JSlider beats;
    private JSlider instrument;
    private JSlider note;
    private JSlider velocity;
    private JLabel nowPlaying;

    /**
     * Display is used only by resetSequence, to move back to slice 0; DR supplies the ordered list
     * of set names and the sets themselves.
     */
    private Display display = null;
    private DataRemote DR = null;

    /** Index in the data set list of the set that the current sequence starts from. */
    private int sequence = 0;

    /**
     * Throws when the synthesizer cannot be obtained for its channel count; a failure to set the
     * look and feel is only printed.
     */
    public AnimationRemote(Display d, DataRemote dr, WorldRemote wr, SoundUtils su) throws Exception {
        super();
        try {
            // Set before any component is built, so that initGUI's components take the system
            // look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
            e.printStackTrace();
        }
        display = d;
        DR = dr;
        // Must be sized before initGUI, which fills the Channels menu by walking this array's
        // length.
        channels = new JCheckBoxMenuItem[su.maxChannels()];
        initGUI();
    }

    /**
     * Labelled slider with tick marks every major units, starting at min.
     */
    private JSlider slider(int min, int max, int value, int major) {
        JSlider s = new JSlider(min, max, value);
        s.setMajorTickSpacing(major);
        s.setPaintLabels(true);
        s.setPaintTicks(true);
        return s;
    }

    /**
     * Adds the item to the menu and returns it, so its state can be read later through a getter.
     */
    private JCheckBoxMenuItem checkItem(JMenu menu, String text, boolean selected) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem();
        menu.add(item);
        item.setText(text);
        item.setSelected(selected);
        return item;
    }

    private void initGUI() {
        try {
            setSize(400, 400);
            setTitle("Animation / Audio Interface");
            setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

            GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
            getContentPane().setLayout(thisLayout);

            // Slices starts at 1, not 0, so that the division slice / Slices() in nextDisplay
            // never divides by zero. Instrument, note and velocity span 0 to 127, the range of a
            // MIDI data byte.
            slices = slider(1, 100, 20, 20);
            beats = slider(1, 32, 1, 8);
            instrument = slider(0, 127, 0, 32);
            note = slider(0, 127, 60, 32);
            velocity = slider(0, 127, 64, 32);
            String[] names = { "Slices", "Beats", "Instrument", "Note", "Velocity" };
            JSlider[] sliders = { slices, beats, instrument, note, velocity };
            nowPlaying = new JLabel();
            nowPlaying.setFont(new Font("Tahoma", 1, 11));

            // Each slider row puts its label and slider side by side, centred. The labels and the
            // sliders also form two parallel groups, which become the two columns of the
            // horizontal layout.
            GroupLayout.SequentialGroup vertical = thisLayout.createSequentialGroup().addContainerGap();
            GroupLayout.ParallelGroup labels = thisLayout.createParallelGroup();
            GroupLayout.ParallelGroup controls = thisLayout.createParallelGroup();
            for (int i = 0; i < sliders.length; i++) {
                JLabel label = new JLabel(names[i]);
                label.setFont(new Font("Tahoma", 1, 11));
                vertical.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(label)
                    .addComponent(sliders[i], GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                // Labels take a fixed width of 80, while sliders stretch from 0 up to
                // Short.MAX_VALUE around a preferred 280.
                labels.addComponent(label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE);
                controls.addComponent(sliders[i], 0, 280, Short.MAX_VALUE);
            }
            // The now-playing label sits below the last slider, after a larger gap.
            thisLayout.setVerticalGroup(vertical
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nowPlaying)
                .addContainerGap());
            // Two rows lie across each other: the label column beside the slider column, and the
            // now-playing label at full width.
            thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
                .addGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(labels)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(controls)
                    .addContainerGap())
                .addGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(nowPlaying, 0, 360, Short.MAX_VALUE)
                    .addContainerGap()));

            jMenuBar1 = new JMenuBar();
            setJMenuBar(jMenuBar1);

            // These check items have no listener; their state is read through the getters.
            jMenu1 = new JMenu();
            jMenuBar1.add(jMenu1);
            jMenu1.setText("Animation");
            animate = checkItem(jMenu1, "Animate Time Series", false);
            playSound = checkItem(jMenu1, "Play Sound", false);
            jMenu1.add(new JSeparator());
            animateSpinX = checkItem(jMenu1, "Spin on X", true);
            animateSpinY = checkItem(jMenu1, "Spin on Y", true);
            animateSpinZ = checkItem(jMenu1, "Spin on Z", true);
            jMenu1.add(new JSeparator());
            // Reset Sequence is the only menu item with a listener; its action command is the
            // string that actionPerformed compares.
            resetMenuItem = new JMenuItem();
            jMenu1.add(resetMenuItem);
            resetMenuItem.addActionListener(this);
            resetMenuItem.setActionCommand("Reset Sequence");
            resetMenuItem.setText("Reset Sequence");

            // jMenu1 is reused for each menu; the previous one is already on the bar, so
            // reassigning the variable loses nothing.
            jMenu1 = new JMenu();
            jMenuBar1.add(jMenu1);
            jMenu1.setText("Audio");
            useBeats = checkItem(jMenu1, "Use Forced Beats", false);
            useInstrument = checkItem(jMenu1, "Use Forced Instrument", false);
            useNote = checkItem(jMenu1, "Use Forced Note", false);
            useVelocity = checkItem(jMenu1, "Use Forced Velocity", false);
            jMenu1.add(new JSeparator());
            useChannel = checkItem(jMenu1, "Play Selected Channels Only", false);

            jMenu1 = new JMenu();
            jMenuBar1.add(jMenu1);
            jMenu1.setText("Channels");
            // Every channel starts selected, and the text carries the channel's index.
            for (int i = 0; i < channels.length; i++) {
                channels[i] = checkItem(jMenu1, "Channel " + i, true);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any other action command is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Reset Sequence")) {
            resetSequence();
        }
    }

    /**
     * Each getter reads the live Swing state on every call; nothing is cached.
     */
    public boolean Animate() { return animate.isSelected(); }
    public boolean playSound() { return playSound.isSelected(); }
    public boolean animateSpinX() { return animateSpinX.isSelected(); }
    public boolean animateSpinY() { return animateSpinY.isSelected(); }
    public boolean animateSpinZ() { return animateSpinZ.isSelected(); }
    public int Slices() { return slices.getValue(); }
    public boolean useBeats() { return useBeats.isSelected(); }
    public int forcedBeats() { return beats.getValue(); }
    public boolean useInstrument() { return useInstrument.isSelected(); }
    public int forcedInstrument() { return instrument.getValue(); }
    public boolean useNote() { return useNote.isSelected(); }
    public int forcedNote() { return note.getValue(); }
    public boolean useVelocity() { return useVelocity.isSelected(); }
    public int forcedVelocity() { return velocity.getValue(); }
    public boolean useChannel() { return useChannel.isSelected(); }

    /**
     * Builds a new array on each call, where index i is channel i, with as many entries as the
     * synthesizer had channels at construction.
     */
    public boolean[] channelChoices() {
        boolean[] choices = new boolean[channels.length];
        for (int i = 0; i < channels.length; i++) {
            choices[i] = channels[i].isSelected();
        }
        return choices;
    }

    public void setNowPlayingLabel(String label) {
        nowPlaying.setText(label);
    }

    /** Back to the first data set, at slice 0. */
    public void resetSequence() {
        sequence = 0;
        // Restarting at slice 0 makes the next frame the very start of the first pair of sets.
        display.setCurrentSlice(0);
    }

    /** On to the next pair of consecutive data sets; after the last set comes the first. */
    public void nextSequence() {
        int count = DR.DataSetList().size();
        // The count-zero guard avoids a division by zero in %. For example, with 3 sets, sequence
        // 2 becomes 0.
        sequence = (count == 0) ? 0 : (sequence + 1) % count;
    }

    /**
     * The data set shown at this slice of the way from the current data set to the next. An object
     * in both moves in a straight line, slice / Slices() of the way; one only in the first keeps
     * its place and fades out; one only in the second keeps its place and fades in.
     */
    public DataSet nextDisplay(int slice) throws Exception {
        ArrayList<String> list = DR.DataSetList();
        // The list may have shrunk since the last step, so an index past its end falls back to the
        // first set.
        if (sequence >= list.size()) sequence = 0;
        DataSet from = DR.getDataSet(list.get(sequence));
        // With a single set, from and to are the same set, so each object stays where it is.
        DataSet to = DR.getDataSet(list.get((sequence + 1) % list.size()));
        // Fraction of the way from one set to the next. For example, slice 5 of 20 slices gives f
        // = 0.25.
        double f = (double) slice / (double) Slices();

        // The frame takes the name, ID and colours of the set it starts from.
        DataSet DS = new DataSet(from.getName(), from.getID());
        DS.setColor(from.getColor());
        DS.setColorIn(from.getColorIn());
        DS.setColorOut(from.getColorOut());
        // The fade-out colour loses alpha as f grows, while the fade-in colour gains it. For alpha
        // 255 at f = 0.25, fade-out gets round(191.25) = 191 and fade-in gets round(63.75) = 64.
        DS.setFadeOutColor(withAlpha(from.getFadeOutColor(), 1.0 - f));
        DS.setFadeInColor(withAlpha(from.getFadeInColor(), f));
        DS.showObjects(from.showObjects());
        DS.showEdges(from.showEdges());

        for (String label : from.getObjectLabels(false)) {
            ObjectData a = from.getObject(label);
            ObjectData od = copy(a);
            if (to.hasObject(label)) {
                ObjectData b = to.getObject(label);
                od.setCrds(between(a.getCrds(), b.getCrds(), f));
                // Normalized coordinates are blended only when both objects have them; otherwise
                // the copy keeps the starting set's values, if it has any.
                if (a.hasParameter("Normalized Coordinates") && b.hasParameter("Normalized Coordinates"))
                    od.setNCrds(between(a.getNCrds(), b.getNCrds(), f));
            } else {
                od.setFadeOut(true);
            }
            DS.setObject(label, od);
        }
        // Second pass over the target set: objects already added in the first pass are skipped.
        // Each new one appears at its target place and is marked to fade in.
        for (String label : to.getObjectLabels(false)) {
            if (!from.hasObject(label)) {
                ObjectData od = copy(to.getObject(label));
                od.setFadeIn(true);
                DS.setObject(label, od);
            }
        }
        return DS;
    }

    /**
     * Scales the colour's existing alpha and keeps its RGB. Color throws for an alpha outside 0 to
     * 255, so share must stay within 0 to 1.
     */
    private static Color withAlpha(Color c, double share) {
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) Math.round(c.getAlpha() * share));
    }

    /**
     * Linear blend over the shorter of the two arrays. For example, (10, 0, 0) to (30, 0, 0) at f
     * = 0.25 gives (15, 0, 0).
     */
    private static double[] between(double[] a, double[] b, double f) {
        double[] c = new double[Math.min(a.length, b.length)];
        for (int i = 0; i < c.length; i++) {
            c[i] = a[i] + (b[i] - a[i]) * f;
        }
        return c;
    }

    /** A copy of the object, with its own coordinate arrays, so that drawing a slice leaves the data set as it is. */
    private static ObjectData copy(ObjectData src) throws Exception {
        ObjectData od = new ObjectData(src.getName());
        // Only the listed keys that the source actually has are copied; any other parameter is
        // left out of the copy.
        for (String key : OBJECT_KEYS) {
            if (src.hasParameter(key)) od.setParameter(key, src.getParameter(key));
        }
        // The cloned arrays keep the copy from sharing coordinate storage with the object in the
        // data set.
        od.setCrds(src.getCrds().clone());
        if (src.hasParameter("Normalized Coordinates")) od.setNCrds(src.getNCrds().clone());
        return od;
    }
}
