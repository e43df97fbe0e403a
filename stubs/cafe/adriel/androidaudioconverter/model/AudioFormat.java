// Stand-in for the audio converter's target formats.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3
}
