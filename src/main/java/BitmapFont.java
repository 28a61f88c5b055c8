import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from a strip image of caps, digits and punctuation. Glyph width and x offset come
 * from the parallel tables.
 */
public final class BitmapFont
{
  /**
   * Index 0..25 holds A..Z, 26..35 holds 0..9, and 36..49 holds the punctuation handled in
   * drawString.
   */
  static final int[] GLYPH_WIDTHS = { 6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5,
    5, 5, 5, 5, 5, 1, 1, 2, 6, 3, 4, 2, 2, 1, 6, 1, 7, 4, 1 };
  
  static int spaceWidth;
  
  static int glyphHeight;
  
  static int letterSpacing;
  
  public static Image whiteFont;
  
  public static Image blackFont;
  
  /**
   * The offsets restart at 0 at index 26. Digits and punctuation sit on a second row, which
   * drawString reaches by drawing at yPos - 8.
   */
  static final int[] GLYPH_OFFSETS = { 0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56, 61, 
    66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 
    125, 132, 139, 146, 0, 5, 6, 11, 16, 21, 
    26, 31, 36, 41, 46, 47, 48, 50, 56, 59, 
    63, 65, 67, 68, 74, 76, 83, 87 };
  
  /**
   * If either image fails to load, that font stays null and the exception is ignored.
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
    catch (Exception localException1) {}
  }
  

  /**
   * The clip is narrowed to one glyph cell and the whole strip is drawn shifted left by the
   * glyph's offset, so only that glyph shows. When anchor is 20, x is first moved left by half the
   * measured width.
   */
  static final void drawString(Graphics g, String text, int x, int yPos, int anchor, int offset, Image imgLetters)
  {
    try
    {
      if (anchor == 20)
        x -= measure(text) / 2;
      int tempSpace = spaceWidth;
      int tempHeight = glyphHeight;



      char sc;

      // Upper-casing maps lower-case input onto the caps glyphs.
      text = text.toUpperCase();
      for (int i = 0; i < text.length(); i++)
      {
        char c2 = text.charAt(i);
        sc = text.charAt(i);
        if ((c2 >= 'A') && (c2 <= 'Z')) {
          int index = c2 - 'A';
          
          g.setClip(x, yPos, GLYPH_WIDTHS[index], tempHeight);
          try {
            g.drawImage(imgLetters, x - GLYPH_OFFSETS[index], 
            yPos - offset, anchor);


          }
          catch (Exception localException2) {}
          

          x = x + GLYPH_WIDTHS[index] + letterSpacing;
        }
        else if ((c2 > '/') && (c2 < ':')) {
          // Subtracting 22 maps '0' (48) to index 26, where the digits start.
          int index = c2 - '\026';
          
          g.setClip(x, yPos, GLYPH_WIDTHS[index], tempHeight);
          try {
            g.drawImage(imgLetters, x - GLYPH_OFFSETS[index], 
            yPos - 8, anchor);


          }
          catch (Exception localException3) {}
          

          x = x + GLYPH_WIDTHS[index] + letterSpacing;
          // Once a digit or punctuation mark is drawn, offset is zeroed. Any later letters in the
          // same string are then read with no extra vertical offset.
          offset = 0;
        }
        else if (c2 == '.') {
          g.setClip(x, yPos, GLYPH_WIDTHS[36], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[36], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[36] + letterSpacing;
          offset = 0;
        }
        else if (c2 == ',') {
          g.setClip(x, yPos, GLYPH_WIDTHS[37], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[37], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[37] + letterSpacing;
          offset = 0;
        }
        else if (c2 == ';') {
          g.setClip(x, yPos, GLYPH_WIDTHS[38], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[38], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[38] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '&') {
          g.setClip(x, yPos, GLYPH_WIDTHS[39], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[39], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[39] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '-') {
          g.setClip(x, yPos, GLYPH_WIDTHS[40], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[40], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[40] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '/') {
          g.setClip(x, yPos, GLYPH_WIDTHS[41], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[41], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[41] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '(') {
          g.setClip(x, yPos, GLYPH_WIDTHS[42], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[42], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[42] + letterSpacing;
          offset = 0;
        }
        else if (c2 == ')') {
          g.setClip(x, yPos, GLYPH_WIDTHS[43], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[43], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[43] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '!') {
          g.setClip(x, yPos, GLYPH_WIDTHS[44], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[44], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[44] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '\256') {
          g.setClip(x, yPos, GLYPH_WIDTHS[45], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[45], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[45] + letterSpacing;
          offset = 0;
        }
        else if (sc == '\'') {
          g.setClip(x, yPos, GLYPH_WIDTHS[46], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[46], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[46] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '@') {
          g.setClip(x, yPos, GLYPH_WIDTHS[47], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[47], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[47] + letterSpacing;
          offset = 0;
        }
        else if (c2 == '?') {
          g.setClip(x, yPos, GLYPH_WIDTHS[48], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[48], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[48] + letterSpacing;
          offset = 0;
        }
        else if (c2 == ':') {
          g.setClip(x, yPos, GLYPH_WIDTHS[49], tempHeight);
          g.drawImage(imgLetters, x - GLYPH_OFFSETS[49], 
            yPos - 8, anchor);
          

          x = x + GLYPH_WIDTHS[49] + letterSpacing;
          offset = 0;
        }
        else
        {
          // Characters with no glyph, including space, draw nothing and advance by spaceWidth plus
          // letterSpacing.
          int index = text.indexOf(c2);
          

          x = x + spaceWidth + letterSpacing;
        }
      }
    }
    catch (Exception localException1) {}
  }
  

  /**
   * Letters, digits and the punctuation drawString draws count their glyph width, and every other
   * character counts spaceWidth. Spacing is added between characters, so "AB" gives 6+6+1 = 13.
   * An empty string gives -1.
   */
  static final int measure(String string)
  {
    int kk = 0;
    int index = 0;
    string = string.toUpperCase();
    for (int i = 0; i < string.length(); i++)
    {
      char c;
      if (((c = string.charAt(i)) >= 'A') && (c <= 'Z'))
      {
        index = string.charAt(i) - 'A';
        
        kk += GLYPH_WIDTHS[index];
      }
      else if ((c > '/') && (c < ':')) {
        kk += GLYPH_WIDTHS[c - '\026'];
      }
      else if ((index = ".,;&-/()!\256'@?:".indexOf(c)) >= 0) {
        kk += GLYPH_WIDTHS[36 + index];
      }
      else {
        kk += spaceWidth;
      }
    }
    
    kk += (string.length() - 1) * letterSpacing;
    return kk;
  }
}
