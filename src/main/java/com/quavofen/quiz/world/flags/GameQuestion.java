package com.quavofen.quiz.world.flags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameQuestion {
	
	private String question;
    private String answer;
    private int value;
    private boolean used;
    private String level;
    private Random randomGenerator;
	private static ArrayList<GameQuestion> questions;
	private static ArrayList<String> answers;
	
	public GameQuestion(){
		
	}
	
	
	/**
	 * Every constructed question with arguments registers itself in the shared static list.
	 */
	public GameQuestion(String q, String a, int v, boolean u, String lev){
		if(questions == null){
			questions = new ArrayList<GameQuestion>();
		}
		question=q;
		answer = a;
		value = v;
		used = u;
		level = lev;
		questions.add(this);
	}
	
	public void setAnswers(String level){
		// The list of answers is rebuilt on every call, containing each distinct answer of the
		// level once.
		answers = new ArrayList<String>();
		if(questions!=null){
			GameQuestion temp;
			for(int i=0; i<questions.size();i++){
				temp = questions.get(i);
				// add to the answers array the filtered answers
				if(temp.getLevel().equals(level) && !answers.contains(temp.getAnswer())){
					answers.add(temp.getAnswer());
				}
			}
		}
	}
	
	public ArrayList<String> getOtherAnswers(String level){
		ArrayList<String> temp = new ArrayList<String>();
		setAnswers(level);
		if(answers != null){
			ArrayList<String> temp1 = answers;
			// remove correct answer from array
			temp1.remove(temp1.indexOf(getAnswer()));
			// shuffle the remaining array
			Collections.shuffle(temp1);
			// take the first 3 answers
			for (int i=0;i<3;i++){
				temp.add(temp1.get(i));
			}
		}
		// add the correct answer
		temp.add(getAnswer());
		// shuffle again
		Collections.shuffle(temp);
		return temp;
	}
	
	public static void addQuestion(String q, String a, String l){
		// Questions start with value 0 and unused.
		new GameQuestion(q,a,0,false,l);
	}
	
	public static int getQuestionsNumber(){
		return questions != null ? questions.size() : 0;
	}
	
	public static void clearQuestions(){
		
		if(questions != null){
			// Clearing empties the shared list, so questions must be reloaded before another game.
			questions.clear();
		}
	}
	
	public ArrayList<GameQuestion> filterQuestions(String level){
		ArrayList<GameQuestion> result = new ArrayList<GameQuestion>();
		if(questions!=null){
			for(int i=0; i<questions.size();i++){
				GameQuestion temp = questions.get(i);
				if(temp.getLevel().equals(level)){
					result.add(temp);
				}
			}
		}
		return result;
		
	}
	
	// the questions of the list that are not used yet
	private static ArrayList<GameQuestion> unused(ArrayList<GameQuestion> list){
		ArrayList<GameQuestion> result = new ArrayList<GameQuestion>();
		for(int i=0; list!=null && i<list.size();i++){
			if(!list.get(i).isUsed()){
				result.add(list.get(i));
			}
		}
		return result;
	}
	
	public GameQuestion pickRandomQuestion(String level){
		//if the question array list is not empty
		if(questions != null && questions.size() >0 ){
			
			//create an array with the filtered questions by level that are not used yet
			ArrayList<GameQuestion> currentQuestions = unused(filterQuestions(level));
			GameQuestion temp = new GameQuestion();
			// If no unused question matches the level, an empty unfilled question is returned
			// instead of null.
			if(currentQuestions != null && currentQuestions.size() > 0){
				//pick a random question and check if it was used
				do{
					randomGenerator = new Random();
					int index = randomGenerator.nextInt(currentQuestions.size());
					if(index>-1){
						temp = currentQuestions.get(index);
					}
				}while(temp.isUsed());
				
				//set it as used
				temp.setUsed();
			}
			return temp;
		} else {
			return null;
		}
	}
	
	public GameQuestion pickRandomQuestion(){
		ArrayList<GameQuestion> unusedQuestions = unused(questions);

		//if some question is not used yet
		if(unusedQuestions.size() >0 ){
			GameQuestion temp = new GameQuestion();
			//pick a random question and check if it was used
			do{
				randomGenerator = new Random();
				int index = randomGenerator.nextInt(unusedQuestions.size());
				if(index>-1){
					temp = unusedQuestions.get(index);
				}
			}while(temp.isUsed());
			//set it as used
			temp.setUsed();
			
			return temp;
		} else {
			return null;
		}
	}
	
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}
	public String getLevel(){
		return this.level;
	}
	
	public int getValue() {
		return value;
	}
	public boolean isUsed() {
		return used;
	}
	public void setUsed() {
		this.used = true;
	}
}
