package CommonFiles;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

/**
 * MIDI helper over the default synthesizer. Display clears and closes it on every frame while
 * nothing animates, so those calls do nothing when it is closed.
 */
public class SoundUtils {
	private Synthesizer synth = null;

	public SoundUtils() {
	}

	/** Opens the default synthesizer when it is closed. */
	public void open() throws Exception {
		if (synth == null) synth = MidiSystem.getSynthesizer();
		if (!synth.isOpen()) synth.open();
	}

	/** Closes the synthesizer when it is open. */
	public void close() {
		if (synth != null && synth.isOpen()) synth.close();
	}

	/** All notes off on every channel, when open. */
	public void clearChannels() {
		if (synth == null || !synth.isOpen()) return;
		for (MidiChannel channel : synth.getChannels()) {
			if (channel != null) channel.allNotesOff();
		}
	}

	/** The synthesizer's number of channels. */
	public int maxChannels() throws Exception {
		if (synth == null) synth = MidiSystem.getSynthesizer();
		return synth.getChannels().length;
	}

	/** Program change to the instrument, pitch bend, then note on. */
	public void playNote(int channel, int note, int bend, int velocity, int instrument) throws Exception {
		MidiChannel c = synth.getChannels()[channel];
		c.programChange(instrument);
		c.setPitchBend(bend);
		c.noteOn(note, velocity);
	}
}
