/*
 * Stand-in for the vendor framework's AudioCaptcha.js: AudioCaptchaAudio plays the captcha audio
 * at a URL, with the members that the sign-in page calls.
 */
function AudioCaptchaAudio(url)
{
	this.audio = new Audio(url);
}
AudioCaptchaAudio.prototype.setVolume = function(volume)
{
	this.audio.volume = volume / 100;
};
AudioCaptchaAudio.prototype.play = function()
{
	this.audio.play();
};
AudioCaptchaAudio.prototype.disconnectSrc = function()
{
	this.audio.pause();
	this.audio.removeAttribute('src');
};
