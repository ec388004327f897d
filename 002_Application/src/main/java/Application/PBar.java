/*
 * Shows a small window with a status message, an elapsed-time clock and a Cancel button for a
 * running task. init records the start time, starts a Swing timer and shows the window. Each tick
 * and each setMessage call go through paint, which redraws both labels, and end hides the window,
 * stops the timer and disposes the window. Cancel calls cancel on the Process given to the
 * constructor and does not close the window itself.
 */
package Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.Timer;
import javax.swing.UIManager;

public class PBar extends JFrame implements ActionListener, Runnable {
    /**
     * Set by init, and paint measures from it. init must therefore run before the clock means
     * anything, since a value of 0 would count from the epoch.
     */
    private long startTime=0;
    /**
     * Current status text, redrawn into Status on every paint.
     */
    private String SText = "Initializing Process Request....................";
    private Timer WTimer;        
    private JLabel Status;
    private JLabel tElapse;
    private JButton Quit = new JButton("Cancel");
    private Process MainProcess=null;
        
    public PBar(String Title,Process MP) {
        try {
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        MainProcess = MP;
        // The window's close button does nothing, so the window goes away only through end; Cancel
        // only asks the process to cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(Title);
        setBackground(new Color(0,64,0));
        
        JPanel jPanel1 = new JPanel();
        jPanel1.setBackground(new Color(0, 64, 0));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setPreferredSize(new Dimension(651, 62));
 
        Status = new JLabel();
        Status.setBackground(new Color(0, 64, 0));
        GroupLayout StatusLayout = new GroupLayout(Status);
        Status.setLayout(null);
        
        Status.setText(SText);
        StatusLayout.setVerticalGroup(StatusLayout.createParallelGroup());        
        StatusLayout.setHorizontalGroup(StatusLayout.createParallelGroup());

        
        tElapse = new JLabel();
        tElapse.setBackground(new Color(0, 64, 0));
        GroupLayout tElapseLayout = new GroupLayout(tElapse);
        tElapse.setText("Elapsed Time : 00:00:00");
        tElapse.setLayout(null);
        tElapseLayout.setVerticalGroup(tElapseLayout.createParallelGroup());
        tElapseLayout.setHorizontalGroup(tElapseLayout.createParallelGroup());
        
        Quit = new JButton();
        Quit.setText("Cancel");
        Quit.addActionListener(this);
        Quit.setActionCommand("Quit");
              
        // In these groups -2 is GroupLayout.PREFERRED_SIZE, so Quit stays fixed at 86 wide while
        // the two labels stretch from a preferred width of 535.
        jPanel1Layout.setHorizontalGroup(
        		jPanel1Layout.createSequentialGroup()
        			  .addGap(7)
                      .addGroup(jPanel1Layout.createParallelGroup()
                    		  .addComponent(Status, javax.swing.GroupLayout.Alignment.LEADING, 0, 535, Short.MAX_VALUE)
                    		  .addComponent(tElapse, javax.swing.GroupLayout.Alignment.LEADING, 0, 535, Short.MAX_VALUE)
                      )
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(Quit, -2, 86, -2)
                .addContainerGap()
        );
        jPanel1Layout.setVerticalGroup(
        		jPanel1Layout.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(jPanel1Layout.createParallelGroup()
                    		 .addGroup(javax.swing.GroupLayout.Alignment.LEADING,jPanel1Layout.createSequentialGroup()
                    				   .addComponent(Status, -2, -2, -2)
                                       .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                       .addComponent(tElapse, -2, -2, -2)
                                       .addGap(0, 0, Short.MAX_VALUE)
                             )
                    		 .addGroup(javax.swing.GroupLayout.Alignment.LEADING,jPanel1Layout.createSequentialGroup()
                    				 .addComponent(Quit, -2, -2, -2)
                    				 .addGap(0,12,Short.MAX_VALUE)
                             )
                    )
        			.addContainerGap()
        );
 
        this.pack();
        
        // The timer fires every 900 ms with a null action command, which actionPerformed treats as
        // a tick.
        WTimer = new Timer(900,this);
        WTimer.addActionListener(this);
    }
        
    public void init() {
        startTime = System.currentTimeMillis();
        WTimer.start();
        this.setVisible(true);
        paint();
    }
        
    public void end() {
        this.setVisible(false);
        WTimer.stop();
        dispose();
    }
    
    /**
     * Only the Cancel button sends "Quit"; timer ticks and any other command just repaint.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand()==null) {
            paint();
        }
        else if (e.getActionCommand().equals("Quit")) {
            MainProcess.cancel();
        }
        else {
            paint();
        }
    }
    
    public void setMessage(String t) {
        SText = t;
        paint();
    }
    
    /**
     * Splits elapsed milliseconds into zero-padded fields: 3,725,000 ms gives hour 1, min 62 - 60
     * = 2 and sec 3725 - 120 - 3600 = 5, shown as "Time Elapsed : 01:02:05". Hours past 99 take
     * more digits.
     */
    private void paint() {
        long elapseTime = System.currentTimeMillis()-startTime;
        long sec = 0;
        long min = 0;
        long hour = 0;
        
        String text = "Time Elapsed : ";

        hour = elapseTime/3600000;
        min = (elapseTime/60000) - (hour*60);
        sec = (elapseTime/1000)-(min*60)-(hour*3600);
        
        if (hour<10) {
            text += "0";
        }
        text += String.valueOf(hour);
        text += ":";
        if (min<10) {
            text += "0";
        }
        text += String.valueOf(min);
        text += ":";
        if (sec<10) {
            text += "0";
        }
        text+= String.valueOf(sec);
        
        tElapse.setText(text);
        
        Status.setText(SText);
        
        Status.repaint();
        tElapse.repaint();
        this.repaint();
    }
    
    /**
     * Performs one repaint, so the window can be passed wherever a Runnable is accepted.
     */
    public void run() {
        paint();
    }
}
