package CommonFiles;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.Synthesizer;

import org.junit.Test;

/** A note through the default synthesizer (ALSA_CONFIG_PATH points a machine without a sound card at the null device). */
public class SoundUtilsTest {

	@Test
	public void playNoteChangesTheChannelsProgramAndBend() throws Exception {
		SoundUtils su = new SoundUtils();
		su.clearChannels();
		su.close();
		su.open();
		su.playNote(2, 60, 9000, 100, 19);
		Field f = SoundUtils.class.getDeclaredField("synth");
		f.setAccessible(true);
		MidiChannel channel = ((Synthesizer) f.get(su)).getChannels()[2];
		assertEquals(19, channel.getProgram());
		assertEquals(9000, channel.getPitchBend());
		su.clearChannels();
		su.close();
		assertEquals(false, ((Synthesizer) f.get(su)).isOpen());
	}
}
