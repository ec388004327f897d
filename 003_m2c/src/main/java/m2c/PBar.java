/*
 * Shows a small progress window with a status line, an elapsed-time line and a Cancel button. A
 * caller builds it with the Process to control, then calls init to record the start time, start
 * the timer and show the window. It may call setMessage to change the status text, and calls end
 * to stop the timer and dispose the window. Every 900 ms the Swing timer calls actionPerformed,
 * which redraws both labels through paint. The Cancel button instead calls cancel on the stored
 * Process.
 */
package m2c;

import java.awt.BorderLayout;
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

public class PBar extends JFrame implements ActionListener,Runnable{
	private long StartT=0;
	private String SText="Initializing Process Request....................";
	private Timer WTimer;
	private JLabel Status,tElapse;
	private JButton Quit=new JButton("Cancel");
	private Process MainProcess=null;
	public PBar(String Title,Process MP){
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception e){
			e.printStackTrace();
		}
		MainProcess=MP;
		// Closing the window from its title bar does nothing; end is what hides and disposes it.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setTitle(Title);
		JPanel jPanel1 = new JPanel();
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setPreferredSize(new java.awt.Dimension(651, 62));
		Status=new JLabel();
		GroupLayout StatusLayout = new GroupLayout(Status);
		Status.setLayout(null);
		Status.setText(SText);
		StatusLayout.setVerticalGroup(StatusLayout.createParallelGroup());
		StatusLayout.setHorizontalGroup(StatusLayout.createParallelGroup());
		tElapse=new JLabel();
		GroupLayout tElapseLayout = new GroupLayout(tElapse);
		tElapse.setText("Elapsed Time : 00:00:00");
		tElapse.setLayout(null);
		tElapseLayout.setVerticalGroup(tElapseLayout.createParallelGroup());
		tElapseLayout.setHorizontalGroup(tElapseLayout.createParallelGroup());
		Quit=new JButton();
		Quit.setText("Cancel");
		Quit.addActionListener(this);
		Quit.setActionCommand("Quit");
		// Both labels share one column that starts 7 pixels in and can stretch from a preferred
		// width of 535, while the Cancel button stays fixed at 86 pixels on the right.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
		.addGap(7)
		.addGroup(jPanel1Layout.createParallelGroup()
		    .addComponent(Status, javax.swing.GroupLayout.Alignment.LEADING, 0, 535, Short.MAX_VALUE)
		    .addComponent(tElapse, javax.swing.GroupLayout.Alignment.LEADING, 0, 535, Short.MAX_VALUE))
		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(Quit, GroupLayout.PREFERRED_SIZE, 86,GroupLayout.PREFERRED_SIZE)
		.addContainerGap());
		// The two labels stack vertically beside the button, and the trailing flexible gaps let
		// the panel grow taller without moving them.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(jPanel1Layout.createParallelGroup()
		    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
		        .addComponent(Status, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		        .addComponent(tElapse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		        .addGap(0, 0, Short.MAX_VALUE))
		    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
		        .addComponent(Quit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		        .addGap(0, 12, Short.MAX_VALUE)))
		.addContainerGap());
		this.pack();
		// A period under one second means the seconds field is redrawn at least once per displayed
		// second.
		WTimer=new javax.swing.Timer(900,this);
		WTimer.addActionListener(this);
	}

	public void init(){
		// StartT stays 0 until here, so init must run before setMessage, or paint would report the
		// time since the epoch.
		this.StartT=System.currentTimeMillis();
		WTimer.start();
		this.setVisible(true);
		paint();
	}
	public void end(){
		this.setVisible(false);
		WTimer.stop();
		this.dispose();
	}

	public void actionPerformed(ActionEvent e){
		// Timer events carry no action command, so they reach this branch and refresh the display.
		if (e.getActionCommand()==null){
			paint();
		}else if (e.getActionCommand().equals("Quit")){
			this.MainProcess.cancel();
		}else{
			paint();
		}
	}
	public void setMessage(String t){
		this.SText=t;
		paint();
	}

	private void paint(){
		long Diff=System.currentTimeMillis()-StartT;
		long sec=0,min=0,hour=0;
		String T="Time Elapsed : ";
	    // Example: Diff 3,725,000 ms gives hour 1, min 62 - 60 = 2 and sec 3725 - 3720 = 5, shown
	    // as 01:02:05.
	    hour  = (Diff) / 3600000; // whole hours of the elapsed milliseconds
        min = ((Diff) / 60000) - (hour * 60); // total minutes minus the full hours
        sec = ((Diff) / 1000) - ((min * 60) + (hour * 60*60)); // seconds left over after hours and minutes
		// Each field is padded to two digits; hours beyond 99 simply print wider.
		if (hour<10)
			T+="0";
		T+=String.valueOf(hour);
		T+=":";
		if (min <10)
			T+="0";
		T+=String.valueOf(min);
		T+=":";
		if (sec<10)
			T+="0";
		T+=String.valueOf(sec);
		tElapse.setText(T);
		Status.setText(SText);
		Status.repaint();
		tElapse.repaint();
		this.repaint();
	}
	public void run(){
		this.paint();
	}
}
