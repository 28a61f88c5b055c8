/*
 * Draws text from two glyph strip images. For each character it clips to one cell, then draws the
 * whole strip shifted so that only that character shows through the clip. loadFonts must run
 * first: it sets the spacing and cell height and loads the black and white strips that callers
 * pass to drawString as imgLetters. Letters come from one row of the strip, and digits and
 * punctuation from another. Both rows are indexed through the paired GLYPH_WIDTHS and
 * GLYPH_OFFSETS tables. measure walks the same character classes as drawString, so centering uses
 * the same advances that drawing applies.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
  /**
   * Advance width in pixels for each glyph. Indices 0..25 are A..Z, 26..35 are the digits 0..9,
   * and 36..49 follow the order of the punctuation string in measure.
   */
  static final int[] GLYPH_WIDTHS = { 6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5,
    5, 5, 5, 5, 5, 1, 1, 2, 6, 3, 4, 2, 2, 1, 6, 1, 7, 4, 1 };
  
  /**
   * Advance for any character with no glyph, such as a space; it is zero until loadFonts runs.
   */
  static int spaceWidth;
  
  /**
   * Height of the clip cell used for every glyph.
   */
  static int glyphHeight;
  
  /**
   * Extra pixels between glyphs; measure counts it one time fewer than there are characters.
   */
  static int letterSpacing;
  
  public static Image whiteFont;
  
  public static Image blackFont;
  
  /**
   * Left x of each glyph inside its strip row. Each entry is the previous offset plus the previous
   * width, restarting at 0 for the digit row at index 26; for example 'J' (index 9) starts at 48 +
   * 5 = 53.
   */
  static final int[] GLYPH_OFFSETS = { 0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56, 61, 
    66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 
    125, 132, 139, 146, 0, 5, 6, 11, 16, 21, 
    26, 31, 36, 41, 46, 47, 48, 50, 56, 59, 
    63, 65, 67, 68, 74, 76, 83, 87 };
  
  /**
   * If the first load throws, the second is not attempted, and neither failure is reported, so the
   * image fields keep their earlier values.
   */
  static final void loadFonts()
  {
    spaceWidth = 6;
    glyphHeight = 7;
    letterSpacing = 1;
    try
    {
      blackFont = Image.createImage("/text/blackcaps.png");
      whiteFont = Image.createImage("/text/whitecaps.png");
    }
    catch (Exception e) {}
  }
  

  /**
   * Draws text left to right from x, advancing by each glyph's width plus letterSpacing. offset is
   * the vertical shift into imgLetters used for letters. The first digit or punctuation mark
   * resets it to 0, so later letters come from the top of the strip, while digits and punctuation
   * always read 8 pixels down. The clip is not restored, so it is still the last glyph's cell on
   * return, and any exception ends drawing without being reported.
   */
  static final void drawString(Graphics g, String text, int x, int yPos, int anchor, int offset, Image imgLetters)
  {
    try
    {
      // With anchor 20, x moves left by half the measured width so the text centers on the given
      // x; the same anchor is still handed to drawImage.
      if (anchor == 20)
        x -= measure(text) / 2;



      // Lowercase letters are drawn with the capital glyphs.
      text = text.toUpperCase();
      for (int i = 0; i < text.length(); i++)
      {
        char c = text.charAt(i);
        if ((c >= 'A') && (c <= 'Z')) {
          int index = c - 'A';
          
          // Clipping to one cell and shifting the strip left by the glyph's offset exposes only
          // that glyph. For 'C', the strip is drawn at x - 12 inside a 6-pixel-wide clip.
          g.setClip(x, yPos, GLYPH_WIDTHS[index], glyphHeight);
          try {
            g.drawImage(imgLetters, x - GLYPH_OFFSETS[index], 
            yPos - offset, anchor);


          }
          catch (Exception e) {}
          

          x = x + GLYPH_WIDTHS[index] + letterSpacing;
        }
        else if ((c > '/') && (c < ':')) {
          // Maps '0'..'9' (char codes 48..57) onto indices 26..35; '5' gives 31, with width 5 and
          // offset 21.
          int index = c - 22;
          
          g.setClip(x, yPos, GLYPH_WIDTHS[index], glyphHeight);
          try {
            g.drawImage(imgLetters, x - GLYPH_OFFSETS[index], 
            yPos - 8, anchor);


          }
          catch (Exception e) {}
          

          x = x + GLYPH_WIDTHS[index] + letterSpacing;
          offset = 0;
        }
        else if (c == '.') {
          // Each punctuation branch uses a fixed index from 36 to 49, in the same order as the
          // lookup string in measure.
          g.setClip(x, yPos, GLYPH_WIDTHS[36], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[36], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[36] + letterSpacing;
          offset = 0;
        }
        else if (c == ',') {
          g.setClip(x, yPos, GLYPH_WIDTHS[37], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[37], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[37] + letterSpacing;
          offset = 0;
        }
        else if (c == ';') {
          g.setClip(x, yPos, GLYPH_WIDTHS[38], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[38], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[38] + letterSpacing;
          offset = 0;
        }
        else if (c == '&') {
          g.setClip(x, yPos, GLYPH_WIDTHS[39], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[39], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[39] + letterSpacing;
          offset = 0;
        }
        else if (c == '-') {
          g.setClip(x, yPos, GLYPH_WIDTHS[40], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[40], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[40] + letterSpacing;
          offset = 0;
        }
        else if (c == '/') {
          g.setClip(x, yPos, GLYPH_WIDTHS[41], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[41], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[41] + letterSpacing;
          offset = 0;
        }
        else if (c == '(') {
          g.setClip(x, yPos, GLYPH_WIDTHS[42], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[42], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[42] + letterSpacing;
          offset = 0;
        }
        else if (c == ')') {
          g.setClip(x, yPos, GLYPH_WIDTHS[43], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[43], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[43] + letterSpacing;
          offset = 0;
        }
        else if (c == '!') {
          g.setClip(x, yPos, GLYPH_WIDTHS[44], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[44], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[44] + letterSpacing;
          offset = 0;
        }
        else if (c == '\256') {
          g.setClip(x, yPos, GLYPH_WIDTHS[45], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[45], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[45] + letterSpacing;
          offset = 0;
        }
        else if (c == '\'') {
          g.setClip(x, yPos, GLYPH_WIDTHS[46], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[46], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[46] + letterSpacing;
          offset = 0;
        }
        else if (c == '@') {
          g.setClip(x, yPos, GLYPH_WIDTHS[47], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[47], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[47] + letterSpacing;
          offset = 0;
        }
        else if (c == '?') {
          g.setClip(x, yPos, GLYPH_WIDTHS[48], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[48], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[48] + letterSpacing;
          offset = 0;
        }
        else if (c == ':') {
          g.setClip(x, yPos, GLYPH_WIDTHS[49], glyphHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[49], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[49] + letterSpacing;
          offset = 0;
        }
        else
        {
          

          // Characters with no glyph draw nothing and leave offset unchanged, so a following
          // letter keeps the caller's row.
          x = x + spaceWidth + letterSpacing;
        }
      }
    }
    catch (Exception e) {}
  }
  

  /**
   * Letters, digits and the punctuation drawString draws count their glyph width, and every other
   * character counts spaceWidth. Spacing is added between characters, so "AB" gives 6+6+1 = 13.
   * An empty string gives -1.
   */
  static final int measure(String string)
  {
    int width = 0;
    int index = 0;
    string = string.toUpperCase();
    for (int i = 0; i < string.length(); i++)
    {
      char c = string.charAt(i);
      if ((c >= 'A') && (c <= 'Z'))
      {
        index = c - 'A';
        
        width += GLYPH_WIDTHS[index];
      }
      else if ((c > '/') && (c < ':')) {
        width += GLYPH_WIDTHS[c - 22];
      }
      else if ((index = ".,;&-/()!\256'@?:".indexOf(c)) >= 0) {
        width += GLYPH_WIDTHS[36 + index];
      }
      else {
        width += spaceWidth;
      }
    }
    
    // Spacing falls only between characters, so n characters add n-1 gaps.
    width += (string.length() - 1) * letterSpacing;
    return width;
  }
}
