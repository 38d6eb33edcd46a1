/*
 * Stand-in for the vendor framework's audio captcha: speaks this session's captcha text, which
 * kaptcha's image servlet keeps in the session, a character at a time, with FreeTTS's kevin16
 * voice, and answers it as a WAV file.
 */
package com.manageengine.ads.fw.captcha;

import com.google.code.kaptcha.Constants;
import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.audio.SingleFileAudioPlayer;
import com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sound.sampled.AudioFileFormat;

public class CaptchaAudioServlet extends HttpServlet {

  private Voice voice;

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String text = (String) request.getSession().getAttribute(Constants.KAPTCHA_SESSION_KEY);
    if (text == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    byte[] wav = speak(String.join(", ", text.split("")));
    response.setContentType("audio/wav");
    response.setContentLength(wav.length);
    response.getOutputStream().write(wav);
  }

  private synchronized byte[] speak(String text) throws IOException {
    if (voice == null) {
      for (Voice kevin : new KevinVoiceDirectory().getVoices()) {
        if ("kevin16".equals(kevin.getName())) {
          voice = kevin;
        }
      }
      voice.allocate();
    }
    Path base = Files.createTempFile("captcha", "");
    Path wav = Path.of(base + ".wav");
    try {
      SingleFileAudioPlayer player = new SingleFileAudioPlayer(base.toString(), AudioFileFormat.Type.WAVE);
      voice.setAudioPlayer(player);
      voice.speak(text);
      player.close();
      return Files.readAllBytes(wav);
    } finally {
      Files.deleteIfExists(base);
      Files.deleteIfExists(wav);
    }
  }
}
